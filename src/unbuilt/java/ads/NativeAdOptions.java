/*
 * Mutable holder of native ad request settings with two constructors: one sets the defaults and
 * the other copies every field from another instance.
 */
package ads;

import admedia.VideoSettings;

public final class NativeAdOptions {
    public VideoSettings videoOptions;
    public boolean startMuted;
    public boolean returnUrlsForImageAssets;
    public int mediaAspectRatio;
    public int imageOrientation;
    public boolean requestMultipleImages;
    public int adChoicesPlacement;

    public NativeAdOptions() {
        this.returnUrlsForImageAssets = false;
        // Defaults are: no image URLs, orientation -1, aspect ratio 0, a single image, placement 1
        // and not muted. videoOptions starts as null.
        this.imageOrientation = -1;
        this.mediaAspectRatio = 0;
        this.requestMultipleImages = false;
        this.adChoicesPlacement = 1;
        this.startMuted = false;
    }

    public NativeAdOptions(NativeAdOptions nativeAdOptions) {
        this.returnUrlsForImageAssets = nativeAdOptions.returnUrlsForImageAssets;
        this.imageOrientation = nativeAdOptions.imageOrientation;
        this.mediaAspectRatio = nativeAdOptions.mediaAspectRatio;
        this.requestMultipleImages = nativeAdOptions.requestMultipleImages;
        this.adChoicesPlacement = nativeAdOptions.adChoicesPlacement;
        // videoOptions is copied by reference, so both instances share one VideoSettings object.
        this.videoOptions = nativeAdOptions.videoOptions;
        this.startMuted = nativeAdOptions.startMuted;
    }
}
