package app.player.controls;

import android.media.MediaPlayer;

import com.midatec.videoplayer.VideoPlayerView;

/**
 * Returning false lets VideoView show its own "Can't play this video" message.
 */
public final class OnErrorHandler implements MediaPlayer.OnErrorListener {
    public final VideoPlayerView playerView;

    public OnErrorHandler(VideoPlayerView view) {
        this.playerView = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playerView.updatePlayPauseIcon();
        return false;
    }
}
