/*
 * Ad listener that logs a failed load's message in debug builds only. A successful load does
 * nothing.
 */
package app.ads;

import app.ads.base.AdListener;
import app.ads.base.LoadAdError;
import app.config.BuildConfig;
import app.log.LogUtil;

public final class AdErrorLogger extends AdListener {
   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      String message = "Error : " + error.message;
      if (BuildConfig.DEBUG) {
         // Index 3 of the current stack trace gives the class name that LogUtil.extractTag turns
         // into the log tag.
         String className = Thread.currentThread().getStackTrace()[3].getClassName();
         String tag = LogUtil.extractTag(6, 1, className, className, ".");
         LogUtil.logWithTag(tag, "substring(...)", "@@@@@@@@@@@@ ", message, tag);
      }

   }

   @Override
   public final void onAdLoaded() {
   }
}
