package app.player.controls;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

import com.midatec.videoplayer.VideoPlayerView;

import bindings.VideoPlayerBinding;

import java.util.Arrays;
import java.util.Locale;

/**
 * One listener class serves two kinds. Kind 0 drives the video seek bar with a VideoPlayerView
 * target; any other kind drives a SeekBarPreference target.
 */
public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    public final Object target;
    public final int kind;

    public SeekBarChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
        switch (kind) {
            case 0: { // Video seek bar
                VideoPlayerView view = (VideoPlayerView) target;
                runtime.NullChecks.checkNotNullParameter(bar, "bar");
                if (fromUser) {
                    VideoPlayerBinding binding = view.binding;
                    if (binding == null) {
                        runtime.NullChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    long duration = binding.videoView.getDuration();
                    // Progress is treated as thousandths of the duration. A duration of 600000 ms
                    // with value 250 seeks to 150000 ms.
                    long newPos = (duration * value) / 1000;
                    VideoPlayerBinding binding2 = view.binding;
                    if (binding2 == null) {
                        runtime.NullChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    binding2.videoView.seekTo((int) newPos);
                    VideoPlayerBinding binding3 = view.binding;
                    if (binding3 == null) {
                        runtime.NullChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    TextView textView = binding3.positionText;
                    // 150000 ms shows "02:30" and 3725000 ms shows "1:02:05". Hours appear only
                    // when they are non-zero.
                    long totalSeconds = newPos / 1000;
                    long seconds = totalSeconds % 60;
                    long minutes = (totalSeconds / 60) % 60;
                    long hours = totalSeconds / 3600;
                    String str = hours > 0
                            ? String.format(Locale.US, "%d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3))
                            : String.format(Locale.US, "%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
                    textView.setText(str);
                }
                break;
            }
            default: { // SeekBarPreference
                SeekBarPreference pref = (SeekBarPreference) target;
                // While this holds, the value is committed as progress plus a0. Otherwise only the
                // text is updated, showing a0 + value.
                if (fromUser && (pref.i0 || !pref.d0)) {
                    int newValue = bar.getProgress() + pref.a0;
                    // a and x are called only when the new value differs from Z, so repeated
                    // events at one position don't commit again.
                    if (newValue != pref.Z) {
                        pref.a(newValue);
                        pref.x(newValue, false);
                    }
                } else {
                    int displayValue = pref.a0 + value;
                    TextView valueText = pref.f0;
                    if (valueText != null) {
                        valueText.setText(String.valueOf(displayValue));
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        switch (kind) {
            case 0: { // Video seek bar
                runtime.NullChecks.checkNotNullParameter(bar, "bar");
                VideoPlayerView view = (VideoPlayerView) target;
                view.showControls();
                VideoPlayerBinding binding = view.binding;
                if (binding == null) {
                    runtime.NullChecks.throwUninitializedProperty("binding");
                    throw null;
                }
                // While dragging, playback pauses and the progress and auto-hide tasks are
                // removed. This stops them from moving the thumb or hiding the controls mid-drag.
                binding.videoView.pause();
                view.isSeeking = true;
                view.removeCallbacks(view.updateProgressTask);
                view.removeCallbacks(view.hideControlsTask);
                break;
            }
            default: { // SeekBarPreference
                SeekBarPreference pref = (SeekBarPreference) target;
                // d0 stays true from touch start until release and is read by onProgressChanged.
                pref.d0 = true;
                break;
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        switch (kind) {
            case 0: { // Video seek bar
                runtime.NullChecks.checkNotNullParameter(bar, "bar");
                VideoPlayerView view = (VideoPlayerView) target;
                // The seeking flag is cleared before the progress refresh. Then playback resumes,
                // the progress task is re-posted, and the auto-hide task is scheduled after
                // hideDelayMs.
                view.isSeeking = false;
                view.updateProgress();
                view.showControls();
                VideoPlayerBinding binding = view.binding;
                if (binding == null) {
                    runtime.NullChecks.throwUninitializedProperty("binding");
                    throw null;
                }
                binding.videoView.start();
                view.updatePlayPauseIcon();
                view.post(view.updateProgressTask);
                view.postDelayed(view.hideControlsTask, view.hideDelayMs);
                break;
            }
            default: { // SeekBarPreference
                SeekBarPreference pref = (SeekBarPreference) target;
                pref.d0 = false;
                // On release the value is committed as progress plus a0 whenever it differs from
                // Z.
                if (bar.getProgress() + pref.a0 != pref.Z) {
                    int newValue = bar.getProgress() + pref.a0;
                    if (newValue != pref.Z) {
                        pref.a(newValue);
                        pref.x(newValue, false);
                    }
                }
                break;
            }
        }
    }
}
