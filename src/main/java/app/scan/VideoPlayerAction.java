/*
 * Runs one player action on the video activity, picked by kind: kind 1 toggles the requested
 * screen orientation, while kind 0 and every other value close the player.
 */
package app.scan;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.midatec.files_sdcard.activity.VideoPlayerActivity;

import kotlin.Unit;

public final class VideoPlayerAction {
    public final int kind;
    public final VideoPlayerActivity activity;

    public VideoPlayerAction(VideoPlayerActivity videoPlayerActivity, int kind) {
        this.kind = kind;
        this.activity = videoPlayerActivity;
    }

    public final Object execute() {
        switch (this.kind) {
            case 0:
                this.activity.closePlayer();
                // Each branch returns Unit.INSTANCE, so the result carries no data.
                return Unit.INSTANCE;
            case 1:
                // toggle between portrait and landscape
                boolean isPortrait = true;
                // Only portrait requests landscape; landscape or undefined requests portrait.
                if (this.activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    isPortrait = false;
                }
                // The check reads the current configuration, not the last request, so the toggle
                // follows what is actually on screen.
                this.activity.setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return Unit.INSTANCE;
            default:
                this.activity.closePlayer();
                return Unit.INSTANCE;
        }
    }
}
