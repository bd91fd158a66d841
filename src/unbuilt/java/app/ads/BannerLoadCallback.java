/*
 * Listener for one banner load. On failure it clears the shared ad holder, removes the image view
 * and hides the container. On success it logs in debug builds, stores the banner in the holder,
 * removes the image view and fades the banner in.
 */
package app.ads;

import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads.base.AdListener;
import app.ads.base.AdView;
import app.ads.base.LoadAdError;
import app.config.BuildConfig;
import app.log.LogUtil;
import app.ui.ViewAnimator;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class BannerLoadCallback extends AdListener {
   public final ObjectRef adHolder;
   public final AdView adView;
   public final LinearLayout container;
   public final ImageView imageView;

   public BannerLoadCallback(ObjectRef adHolder, AdView adView, LinearLayout container, ImageView imageView) {
      this.adHolder = adHolder;
      this.adView = adView;
      this.container = container;
      this.imageView = imageView;
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      // The holder is a shared Ref, so the code that passed it in sees the banner cleared.
      this.adHolder.element = null;
      LinearLayout container = this.container;
      container.removeView(this.imageView);
      // 8 is View.GONE, so the empty banner slot takes no layout space.
      container.setVisibility(8);
   }

   @Override
   public final void onAdLoaded() {
      if (BuildConfig.DEBUG) {
         String className = Thread.currentThread().getStackTrace()[3].getClassName();
         String tag = LogUtil.extractTag(6, 1, className, className, ".");
         LogUtil.logWithTag(tag, "substring(...)", "@@@@@@@@@@@@ ", "Banner Ad loaded", tag);
      }

      // The holder is set before the view changes, so it already points at the banner when the
      // fade starts.
      this.adHolder.element = this.adView;
      LinearLayout container = this.container;
      container.removeView(this.imageView);
      AdView adView = this.adView;
      // 0 is View.VISIBLE; the banner must be visible before the 300 ms fade-in runs.
      adView.setVisibility(0);
      ViewAnimator.fadeIn(adView, 300L);
   }
}
