/*
 * FrameLayout used as a native ad view. setImageScaleType and setMediaContent accept their
 * arguments without storing or applying them.
 */
package ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import admedia.MediaContentInfo;

public final class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }

    public void setMediaContent(MediaContentInfo content) {
    }
}
