/*
 * Shows or hides the video activity's system bars as the player's controls appear and disappear.
 */
package app.scan;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.midatec.files_sdcard.activity.VideoPlayerActivity;

import ads.util.AdUtils;

public final class VideoWindowCallback {
    public final int kind;
    public final Object activity;

    public VideoWindowCallback(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void onVisibilityChanged(boolean visible) {
        // The cast runs before the visibility check, so a wrong activity type throws
        // ClassCastException on either call.
        VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.activity;
        // activity must be a VideoPlayerActivity. Shown controls show the system bars.
        if (visible) {
            // When this check fails, showing the controls changes nothing.
            if (AdUtils.isAndroid10OrLater(videoPlayerActivity)) {
                new WindowInsetsControllerCompat(videoPlayerActivity.getWindow(), videoPlayerActivity.getWindow().getDecorView()).show(WindowInsetsCompat.Type.systemBars());
            }
        } else {
            AdUtils.enableEdgeToEdge(videoPlayerActivity);
        }
    }
}
