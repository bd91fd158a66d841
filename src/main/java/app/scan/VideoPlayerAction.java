package app.scan;

import com.midatec.files_sdcard.activity.VideoPlayerActivity;

/**
 * Kind 1 toggles orientation; kind 0 and every other kind close the player.
 */
public final class VideoPlayerAction implements x6.a_2 {
    public final int kind;
    public final VideoPlayerActivity activity;

    public VideoPlayerAction(VideoPlayerActivity videoPlayerActivity, int i9) {
        this.kind = i9;
        this.activity = videoPlayerActivity;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                this.activity.closePlayer();
                return m6.g_2.a;
            case 1:
                // toggle between portrait and landscape
                boolean z4 = true;
                // Only ORIENTATION_PORTRAIT (1) requests landscape (0); landscape or undefined
                // requests portrait (1).
                if (this.activity.getResources().getConfiguration().orientation != 1) {
                    z4 = false;
                }
                this.activity.setRequestedOrientation(z4 ? 0 : 1);
                return m6.g_2.a;
            default:
                this.activity.closePlayer();
                return m6.g_2.a;
        }
    }
}
