package app.scan;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.midatec.files_sdcard.activity.VideoPlayerActivity;

import ads.util.AdUtils;

public final class VideoWindowCallback {
    public final int kind;
    public final Object activity;

    public VideoWindowCallback(int i9, Object object) {
        this.kind = i9;
        this.activity = object;
    }

    public final void onVisibilityChanged(boolean object) {
        VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.activity;
        // activity must be a VideoPlayerActivity. Shown controls show the system bars.
        if (object) {
            if (AdUtils.isAndroid10OrLater(videoPlayerActivity)) {
                Window window = videoPlayerActivity.getWindow();
                View view = videoPlayerActivity.getWindow().getDecorView();
                new WindowInsetsControllerCompat(window, view).show(WindowInsetsCompat.Type.systemBars());
            }
        } else {
            // false calls AdUtils.enableEdgeToEdge on any Android version, with no version check
            // here.
            AdUtils.enableEdgeToEdge(videoPlayerActivity);
        }
    }
}
