/*
 * Sets the player's audio icon from a bitmap result, or from a bundled placeholder drawable when
 * the result is null, and then starts a follow-up coroutine for the same path in the activity's
 * lifecycle scope. The activity's binding must already be assigned. If it is still null, the call
 * fails before any icon is set or any coroutine is launched, because that intrinsic always throws.
 */
package app.scan;

import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleOwnerKt;

import com.midatec.files_sdcard.databinding.ActivityBinding;

import com.midatec.files_sdcard.R;
import com.midatec.files_sdcard.activity.VideoPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AudioIconCallback implements Function1<Object, Object> {
    public final VideoPlayerActivity activity;
    public final String path;

    public AudioIconCallback(VideoPlayerActivity videoPlayerActivity, String path) {
        this.activity = videoPlayerActivity;
        this.path = path;
    }

    @Override
    public final Object invoke(Object result) {
        // The result must be a Bitmap or null; any other type throws ClassCastException here.
        Bitmap bitmap = (Bitmap) result;
        VideoPlayerActivity videoPlayerActivity = this.activity;
        if (bitmap != null) {
            ActivityBinding binding = videoPlayerActivity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                // Never reached, since the call above always throws.
                throw null;
            }
            binding.playerView.setAudioIcon(bitmap);
        } else {
            ActivityBinding binding = videoPlayerActivity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.playerView.setAudioIcon(R.drawable.placeholder_audio);
        }
        // In both branches, once the icon is set, an ActivityCoroutine of kind 1 for the same path
        // is launched on the main thread.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(videoPlayerActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new ActivityCoroutine(1, this.path, scope, videoPlayerActivity).run(continuation));
        return Unit.INSTANCE;
    }
}
