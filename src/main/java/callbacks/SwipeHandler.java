package callbacks;

import android.view.View;

import com.midatec.files_sdcard.activity.VideoPlayerActivity;

import app.player.controls.SwipeListener;

/**
 * The player's swipe listener; target is the VideoPlayerActivity whose brightness and volume
 * cards PlayerGestureListener fills. When the swipe ends both cards hide.
 */
public final class SwipeHandler implements SwipeListener {
    public final Object target;

    public SwipeHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onSwipeEnd() {
        VideoPlayerActivity activity = (VideoPlayerActivity) target;
        activity.binding.brightnessCard.setVisibility(View.GONE);
        activity.binding.volumeCard.setVisibility(View.GONE);
    }
}
