package app.scan;

import android.os.Build;
import android.view.View;
import android.view.Window;

import com.midatec.files_sdcard.activity.VideoPlayerActivity;

import n6.c_2;
import r0.f_2;
import r0.r1_2;
import r0.s1_2;
import r0.t1_2;
import r0.u1_2;

import ads.util.AdUtils;

public final class VideoWindowCallback implements x6.l_2 {
    public final int kind;
    public final Object activity;

    public VideoWindowCallback(int i9, Object object) {
        this.kind = i9;
        this.activity = object;
    }

    @Override
    public final Object h(Object object) {
        // Any nonzero kind formats one element; an element that is the held object itself prints
        // as "(this Collection)", which stops a self-containing collection from recursing.
        if (this.kind != 0) {
            return object == (c_2) this.activity ? "(this Collection)" : String.valueOf(object);
        }
        VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.activity;
        // For kind 0, activity must be a VideoPlayerActivity and object a non-null Boolean; null
        // throws on unboxing.
        if ((Boolean) object) {
            if (AdUtils.isAndroid10OrLater(videoPlayerActivity)) {
                Window window = videoPlayerActivity.getWindow();
                View view = videoPlayerActivity.getWindow().getDecorView();
                f_2 controller = new f_2(view);
                // The controller class is chosen by SDK level, testing the highest threshold
                // first, and each receives 519 through r0.
                int sdkInt = Build.VERSION.SDK_INT;
                (sdkInt >= 35 ? new u1_2(window, controller)
                        : sdkInt >= 30 ? new t1_2(window, controller)
                        : sdkInt >= 26 ? new s1_2(window, controller) : new r1_2(window, controller)).r0(519);
            }
        } else {
            // false calls AdUtils.enableEdgeToEdge on any Android version, with no version check
            // here.
            AdUtils.enableEdgeToEdge(videoPlayerActivity);
        }
        return m6.g_2.a;
    }
}
