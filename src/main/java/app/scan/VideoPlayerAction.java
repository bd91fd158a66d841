package app.scan;

import com.midatec.files_sdcard.activity.VideoPlayerActivity;

import kotlin.Unit;

/**
 * Kind 1 toggles orientation; kind 0 and every other kind close the player.
 */
public final class VideoPlayerAction {
    public final int kind;
    public final VideoPlayerActivity activity;

    public VideoPlayerAction(VideoPlayerActivity videoPlayerActivity, int i9) {
        this.kind = i9;
        this.activity = videoPlayerActivity;
    }

    public final Object execute() {
        switch (this.kind) {
            case 0:
                this.activity.closePlayer();
                return Unit.INSTANCE;
            case 1:
                // toggle between portrait and landscape
                boolean z4 = true;
                // Only ORIENTATION_PORTRAIT (1) requests landscape (0); landscape or undefined
                // requests portrait (1).
                if (this.activity.getResources().getConfiguration().orientation != 1) {
                    z4 = false;
                }
                this.activity.setRequestedOrientation(z4 ? 0 : 1);
                return Unit.INSTANCE;
            default:
                this.activity.closePlayer();
                return Unit.INSTANCE;
        }
    }
}
