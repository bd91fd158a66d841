package app.player.controls;

import com.midatec.videoplayer.VideoPlayerView;

/**
 * Refreshes the seek bar and times, again each second while the controls show and the file plays.
 */
public final class UpdateProgressTask implements Runnable {
    public final int kind;
    public final VideoPlayerView playerView;

    public UpdateProgressTask(int kind, VideoPlayerView playerView) {
        this.kind = kind;
        this.playerView = playerView;
    }

    @Override
    public void run() {
        int position = playerView.updateProgress();
        if (!playerView.isSeeking && playerView.controlsVisible && playerView.binding.player.isPlaying()) {
            playerView.postDelayed(this, 1000 - (position % 1000));
        }
    }
}
