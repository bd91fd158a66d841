/*
 * Handles taps on the player's buttons by kind, acting on VideoPlayerView's binding and its
 * optional callbacks. Every kind except back ends with showControls. Back returns right after
 * running videoCallback, so the controls are not shown again.
 */
package app.player.controls;

import android.view.View;

import com.midatec.videoplayer.VideoPlayerView;

/**
 * Player buttons by kind: 0 lock, 1 back, 2 rotate, 3 play/pause, 4 forward, 5 backward.
 */
public final class ClickListener implements View.OnClickListener {
    public final VideoPlayerView playerView;
    public final int kind;

    public ClickListener(VideoPlayerView view, int kind) {
        this.playerView = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        VideoPlayerView view = this.playerView;
        switch (kind) {
            case 0:
                // A locked player keeps only the lock icon and ignores swipes.
                view.isLocked = !view.isLocked;
                view.binding.lockIcon.setSelected(view.isLocked);
                view.binding.bottomControls.setVisibility(view.isLocked ? View.INVISIBLE : View.VISIBLE);
                view.binding.backIcon.setVisibility(view.isLocked ? View.INVISIBLE : View.VISIBLE);
                view.binding.screenRotationIcon.setVisibility(view.isLocked ? View.INVISIBLE : View.VISIBLE);
                break;
            case 1:
                // Callbacks are optional; a null one makes the press do nothing here.
                if (view.videoCallback != null) view.videoCallback.execute();
                return;
            case 2:
                if (view.rotateCallback != null) view.rotateCallback.execute();
                break;
            case 3:
                // Toggles on the player's current state, so one button serves both play and pause.
                if (view.binding.player.isPlaying()) {
                    view.binding.player.pause();
                } else {
                    view.binding.player.start();
                }
                break;
            case 4:
                // Jumps 10 000 ms ahead: at 42 000 ms the target is 52 000 ms.
                view.binding.player.seekTo(view.binding.player.getCurrentPosition() + 10000);
                break;
            default:
                // Jumps 10 000 ms back, floored at 0: from 4 000 ms it seeks to 0, not -6 000. Any
                // kind other than 0 to 4 lands here.
                view.binding.player.seekTo(Math.max(0, view.binding.player.getCurrentPosition() - 10000));
                break;
        }
        // Any press restarts the 5 s hide timer and refreshes the icon and times.
        view.showControls();
    }
}
