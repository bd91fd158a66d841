package app.player.controls;

import android.media.MediaPlayer;

import com.midatec.videoplayer.VideoPlayerView;

/**
 * Once the file is prepared, playback starts when autoStart is set and the controls show.
 */
public final class OnPreparedHandler implements MediaPlayer.OnPreparedListener {
    public final boolean autoStart;
    public final VideoPlayerView playerView;

    public OnPreparedHandler(boolean autoStart, VideoPlayerView view) {
        this.autoStart = autoStart;
        this.playerView = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (autoStart) {
            playerView.binding.player.start();
        }
        playerView.setEnabled(true);
        playerView.showControls();
    }
}
