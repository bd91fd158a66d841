package app.player.controls;

import android.media.MediaPlayer;

import com.midatec.videoplayer.VideoPlayerView;

/**
 * At the end of the file the controls show with the play icon.
 */
public final class OnCompletionHandler implements MediaPlayer.OnCompletionListener {
    public final VideoPlayerView playerView;

    public OnCompletionHandler(VideoPlayerView view) {
        this.playerView = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playerView.showControls();
    }
}
