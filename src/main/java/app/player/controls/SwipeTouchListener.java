/*
 * Touch handler for the player when a swipe listener is set. Whether lifting the finger counts as
 * the end of a swipe is decided by the scrolled flag on playerView.gestureListener.
 */
package app.player.controls;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.midatec.videoplayer.VideoPlayerView;

/**
 * Feeds the gesture detector and tells the listener when a finger that scrolled lifts.
 */
public final class SwipeTouchListener implements View.OnTouchListener {
    public final VideoPlayerView playerView;
    public final SwipeListener listener;

    public SwipeTouchListener(VideoPlayerView view, SwipeListener listener) {
        this.playerView = view;
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector may be absent; the event is still consumed below.
        if (playerView.gestureDetector != null) {
            playerView.gestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // CANCEL counts too, so a gesture taken over by a parent still reports its end.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && playerView.gestureListener.scrolled) {
            listener.onSwipeEnd();
        }
        // Returning true claims the whole gesture, so later MOVE and UP events keep arriving here.
        return true;
    }
}
