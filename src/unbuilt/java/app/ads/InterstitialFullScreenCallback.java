/*
 * Full-screen callback that sets the static AdManager.interstitialAd to null when the ad is
 * dismissed or fails to show. Showing the ad changes nothing.
 */
package app.ads;

import app.ads.base.AdError;
import app.ads.base.FullScreenContentCallback;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {
   @Override
   public final void onAdDismissedFullScreenContent() {
      AdManager.interstitialAd = null;
   }

   @Override
   public final void onAdFailedToShowFullScreenContent(AdError adError) {
      AdManager.interstitialAd = null;
   }

   @Override
   public final void onAdShowedFullScreenContent() {
   }
}
