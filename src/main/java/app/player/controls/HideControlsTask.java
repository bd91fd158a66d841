package app.player.controls;

import com.midatec.videoplayer.VideoPlayerView;

/**
 * Posted by VideoPlayerView.showControls to hide the controls after hideDelayMs. In audio mode
 * the controls stay, since a tap there does not bring them back.
 */
public final class HideControlsTask implements Runnable {
    public final VideoPlayerView playerView;
    public final int kind;

    public HideControlsTask(VideoPlayerView view, int kind) {
        this.playerView = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!playerView.audioMode) {
            playerView.hideControls();
        }
    }
}
