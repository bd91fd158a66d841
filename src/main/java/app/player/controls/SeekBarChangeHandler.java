/*
 * Handles seek bar callbacks by kind, and only kind 0 does anything; it casts target to
 * VideoPlayerView. When a drag starts it pauses playback and removes the view's progress and
 * hide-controls callbacks. Each user move seeks the player and updates the current-time label. On
 * release it clears isSeeking, restarts playback, reposts the progress task and schedules hiding
 * after hideDelayMs, so isSeeking stays true only during a drag.
 */
package app.player.controls;

import android.widget.SeekBar;
import android.widget.TextView;

import com.midatec.videoplayer.VideoPlayerView;

import com.midatec.files_sdcard.databinding.VideoPlayerBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

/**
 * Kind 0 drives the video seek bar with a VideoPlayerView target.
 */
public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    public final Object target;
    /**
     * Chooses the branch in each callback and so fixes what type target must be; kind 0 needs a
     * VideoPlayerView.
     */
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
                Intrinsics.checkNotNullParameter(bar, "bar");
                // Only user drags seek; progress set from code arrives with fromUser false and is
                // skipped.
                if (fromUser) {
                    VideoPlayerBinding binding = view.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    long duration = binding.player.getDuration();
                    // Treats value as thousandths of the duration, multiplying first in long
                    // arithmetic: a duration of 200000 ms with value 250 gives 50000 ms.
                    long newPos = (duration * value) / 1000;
                    VideoPlayerBinding binding2 = view.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.player.seekTo((int) newPos);
                    VideoPlayerBinding binding3 = view.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView textView = binding3.currentTime;
                    // Example: 3725000 ms gives 3725 s, shown as "1:02:05"; 50000 ms gives
                    // "00:50", because hours appear only when nonzero.
                    long totalSeconds = newPos / 1000;
                    long seconds = totalSeconds % 60;
                    long minutes = (totalSeconds / 60) % 60;
                    long hours = totalSeconds / 3600;
                    String str = hours > 0
                            ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                            : String.format(Locale.US, "%02d:%02d", minutes, seconds);
                    textView.setText(str);
                }
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        switch (kind) {
            case 0: { // Video seek bar
                Intrinsics.checkNotNullParameter(bar, "bar");
                VideoPlayerView view = (VideoPlayerView) target;
                view.showControls();
                VideoPlayerBinding binding = view.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Pausing keeps the position fixed while the thumb is moved.
                binding.player.pause();
                view.isSeeking = true;
                // Both pending tasks are removed so the controls cannot hide during the drag.
                view.removeCallbacks(view.updateProgressTask);
                view.removeCallbacks(view.hideControlsTask);
                break;
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        switch (kind) {
            case 0: { // Video seek bar
                Intrinsics.checkNotNullParameter(bar, "bar");
                VideoPlayerView view = (VideoPlayerView) target;
                view.isSeeking = false;
                view.updateProgress();
                view.showControls();
                VideoPlayerBinding binding = view.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.player.start();
                view.updatePlayPauseIcon();
                // post restarts the progress task at once, and postDelayed schedules the controls
                // to hide after hideDelayMs.
                view.post(view.updateProgressTask);
                view.postDelayed(view.hideControlsTask, view.hideDelayMs);
                break;
            }
        }
    }
}
