package app.scan;

import android.graphics.Bitmap;

import androidx.lifecycle.m0;

import binding.ActivityBinding;

import com.midatec.files_sdcard.R;
import com.midatec.files_sdcard.activity.VideoPlayerActivity;
import com.midatec.videoplayer.VideoPlayerView;

public final class AudioIconCallback implements x6.l_2 {
    public final VideoPlayerActivity activity;
    public final String path;

    public AudioIconCallback(VideoPlayerActivity videoPlayerActivity, String string) {
        this.activity = videoPlayerActivity;
        this.path = string;
    }

    @Override
    public final Object h(Object object) {
        Bitmap bitmap = (Bitmap) object;
        VideoPlayerActivity videoPlayerActivity = this.activity;
        // A null bitmap falls back to the placeholder_audio drawable.
        if (bitmap != null) {
            ActivityBinding binding = videoPlayerActivity.binding;
            // binding must be set before this runs; if it is null the branch ends in a throw.
            if (binding == null) {
                y6.g_2.g("binding");
                throw null;
            }
            ((VideoPlayerView) binding.playerView).setAudioIcon(bitmap);
        } else {
            ActivityBinding binding = videoPlayerActivity.binding;
            if (binding == null) {
                y6.g_2.g("binding");
                throw null;
            }
            ((VideoPlayerView) binding.playerView).setAudioIcon(R.drawable.placeholder_audio);
        }
        // In both branches, once the icon is set, an ActivityCoroutine of kind 1 for the same path
        // is started through g7.w_2.j.
        androidx.lifecycle.p_2 p_22 = m0.e(videoPlayerActivity);
        g7.w_2.j(p_22, l7.o_2.a, new ActivityCoroutine(videoPlayerActivity, this.path, null, 1), 2);
        return m6.g_2.a;
    }
}
