/*
 * Touch handler that routes the player's events without any end-of-swipe report, unlike
 * SwipeTouchListener.
 */
package app.player.controls;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.midatec.videoplayer.VideoPlayerView;

/**
 * The player's default touch handler: every event goes to its gesture detector.
 */
public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;
    public final VideoPlayerView playerView;

    public ViewTouchListener(int kind, VideoPlayerView view) {
        this.kind = kind;
        this.playerView = view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (playerView.gestureDetector != null) {
            playerView.gestureDetector.onTouchEvent(event);
        }
        // Consuming every event, even with no detector, keeps the rest of each gesture coming to
        // this view.
        return true;
    }
}
