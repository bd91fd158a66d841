/*
 * Load callback that updates AdManager's static state for the full-screen ad. On success it stores
 * the ad, clears isLoading and records the time; on failure it clears both the ad and isLoading.
 */
package app.ads;

import app.ads.base.LoadAdError;
import app.ads.load.AdLoadCallback;
import app.config.BuildConfig;
import app.log.LogUtil;

import com.google.android.gms.internal.ads.vo;

import java.util.Date;

public final class InterstitialLoadCallback extends AdLoadCallback {
   @Override
   public final void onAdLoaded(Object interstitialAd) {
      if (BuildConfig.DEBUG) {
         String className = Thread.currentThread().getStackTrace()[3].getClassName();
         String tag = LogUtil.extractTag(6, 1, className, className, ".");
         LogUtil.logWithTag(tag, "substring(...)", "@@@@@@@@@@@@ ", "Full ad loaded", tag);
      }
      AdManager.interstitialAd = (vo)interstitialAd;
      // isLoading is reset on both the success path and the failure path.
      AdManager.isLoading = false;
      // lastShownTime receives the load time in epoch milliseconds, not a show time.
      AdManager.lastShownTime = (new Date()).getTime();
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError loadAdError) {
      AdManager.interstitialAd = null;
      AdManager.isLoading = false;
   }
}
