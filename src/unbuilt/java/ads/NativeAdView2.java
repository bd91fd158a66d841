package ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import admedia.MediaContentInfo;

/**
 * A FrameLayout created from a Context alone, with no stored state.
 */
public final class NativeAdView2 extends FrameLayout {
    public NativeAdView2(Context context) {
        super(context);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }

    public void setMediaContent(MediaContentInfo content) {
    }
}
