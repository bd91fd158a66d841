/*
 * Turns touches on the video player view into tap-to-toggle of the media controls and edge swipes
 * that change brightness or volume. onDown clears the scrolled flag and claims the gesture.
 * onScroll sets that flag and sends near-vertical drags that start in the left or right quarter of
 * the screen to swipeBrightness or swipeVolume. Those two methods reach the hosting
 * VideoPlayerActivity through the view's SwipeHandler target. Each shows its own indicator card,
 * hides the other card and writes the new level as a percentage.
 */
package app.player.controls;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.midatec.files_sdcard.activity.VideoPlayerActivity;
import com.midatec.videoplayer.VideoPlayerView;

import com.midatec.files_sdcard.databinding.ActivityBinding;
import com.midatec.files_sdcard.databinding.VideoPlayerBinding;
import callbacks.SwipeHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class PlayerGestureListener implements GestureDetector.OnGestureListener {
    public final VideoPlayerView playerView;
    /**
     * Cleared on every down and set once an unlocked scroll with a start event gets past the first
     * check.
     */
    public boolean scrolled;

    public PlayerGestureListener(VideoPlayerView view) {
        this.playerView = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        this.scrolled = false;
        // GestureDetector only delivers the later scroll and tap callbacks for a gesture whose
        // onDown returned true.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent e2, float distanceX, float distanceY) {
        Intrinsics.checkNotNullParameter(e2, "event1");
        // A locked view or a missing start event consumes the scroll without changing anything.
        if (this.playerView.isLocked || event1 == null) {
            return true;
        }
        this.scrolled = true;
        int screenWidth = this.playerView.getContext().getResources().getDisplayMetrics().widthPixels;
        // Example: on a 1080-pixel-wide screen edgeZone is 270, so a swipe counts only if it
        // starts left of x=270 or right of x=810.
        int edgeZone = screenWidth / 4;
        float touchX = event1.getX();
        // Only swipes starting in the outer quarters of the screen are handled
        if (!(touchX < edgeZone || touchX > (screenWidth - edgeZone))) {
            return true;
        }
        // distanceX is the sideways movement since the previous scroll event, so any drift over
        // one pixel skips this event. Each accepted event applies one fixed step, so the change
        // grows with the number of events, not with the distance.
        if (Math.abs(distanceX) > 1.0f) {
            return true;
        }
        // After the edge check, a start left of the midpoint can only be the left quarter, and
        // anything else is the right quarter.
        if (event1.getX() < screenWidth / 2) {
            // Left edge: brightness
            if (this.playerView.audioMode) {
                return true;
            }
            // Only brightness is blocked in audio mode; the volume path below has no such check.
            SwipeListener listener = this.playerView.swipeListener;
            if (listener == null) {
                return true;
            }
            return swipeBrightness(listener, distanceY);
        }
        // Right edge: volume
        SwipeListener listener = this.playerView.swipeListener;
        if (listener == null) {
            return true;
        }
        return swipeVolume(listener, distanceY);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // In audio mode a tap does nothing.
        if (!this.playerView.audioMode) {
            VideoPlayerBinding binding = this.playerView.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            if (binding.mediaControls.getVisibility() == View.VISIBLE) {
                this.playerView.hideControls();
            } else {
                this.playerView.showControls();
            }
        }
        return false;
    }

    /**
     * Moves the activity's brightnessLevel, which runs on a 0 to 30 scale, by 0.5 per scroll event
     * and applies it to the window.
     */
    private final boolean swipeBrightness(SwipeListener listener, float distance) {
        SwipeHandler swipeHandler = (SwipeHandler) listener;
        // GestureDetector reports distances as the old position minus the new one, so a positive
        // distanceY means the finger moved up.
        boolean swipeUp = distance > 0.0f;
        VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) swipeHandler.target;
        ActivityBinding binding = videoPlayerActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.brightnessCard.setVisibility(View.VISIBLE);
        ActivityBinding binding2 = videoPlayerActivity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.volumeCard.setVisibility(View.GONE);

        float optionsPos = videoPlayerActivity.brightnessLevel;
        if (swipeUp) {
            optionsPos += 0.5f;
        } else {
            optionsPos -= 0.5f;
        }
        // A step that would leave 0 to 30 is dropped rather than clamped; at 30 a swipe up gives
        // 30.5, so the level stays 30.
        if (0.0d <= optionsPos && optionsPos <= 30.0d) {
            videoPlayerActivity.brightnessLevel = optionsPos;
        }

        // Example: level 15 gives 50.0, shown as "50%"; the int cast truncates any fraction.
        float percentage = (videoPlayerActivity.brightnessLevel / 30) * 100;
        ActivityBinding binding3 = videoPlayerActivity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.brightnessText.setText(((int) percentage) + "%");

        float currentBrightnessLevel = videoPlayerActivity.brightnessLevel;
        WindowManager.LayoutParams layoutParams = videoPlayerActivity.getWindow().getAttributes();
        // Window screenBrightness takes 0.0 to 1.0, so level 15 becomes 0.5.
        float screenBrightness = currentBrightnessLevel / 30;
        layoutParams.screenBrightness = screenBrightness;
        // The changed attributes take effect only once they are set back on the window.
        videoPlayerActivity.getWindow().setAttributes(layoutParams);
        return true;
    }

    /**
     * Steps STREAM_MUSIC volume by about one thirtieth of its maximum per scroll event, clamped to
     * the stream's range.
     */
    private final boolean swipeVolume(SwipeListener listener, float distance) {
        SwipeHandler swipeHandler = (SwipeHandler) listener;
        boolean swipeUp = distance > 0.0f;
        VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) swipeHandler.target;
        ActivityBinding binding = videoPlayerActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.brightnessCard.setVisibility(View.GONE);
        ActivityBinding binding2 = videoPlayerActivity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.volumeCard.setVisibility(View.VISIBLE);

        AudioManager audioManager = videoPlayerActivity.audioManager;
        // Without an audio manager the cards are still switched, but the volume and its label stay
        // unchanged.
        if (audioManager == null) return true;
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        AudioManager audioManager2 = videoPlayerActivity.audioManager;
        int optionsPos = audioManager2 != null ? audioManager2.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
        // maxVolume / 30 is integer division done before the float conversion, so a maximum of 15
        // gives 0, which is raised to a step of 1; a maximum of 100 gives 3.
        float increment = maxVolume / 30;
        int step = (int) (increment < 1.0f ? 1.0f : increment);
        int newVol = swipeUp ? optionsPos + step : optionsPos - step;
        int clamped = RangesKt.coerceIn(newVol, 0, maxVolume);

        AudioManager volumeManager = videoPlayerActivity.audioManager;
        if (volumeManager != null) {
            // Flags 0 sets the volume without asking the system to show its own volume UI.
            volumeManager.setStreamVolume(AudioManager.STREAM_MUSIC, clamped, 0);
        }

        // Example: volume 7 of a maximum of 15 gives 46.67, shown as "46%".
        float percentage = ((float) clamped / maxVolume) * 100;
        ActivityBinding binding3 = videoPlayerActivity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.volumeText.setText(((int) percentage) + "%");
        return true;
    }
}
