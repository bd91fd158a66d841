/*
 * Binder interface with callbacks for a load result, a first load, and an ad being clicked, opened
 * and dismissed.
 */
package app.ads.client;

import android.os.IInterface;

public interface AdLoadListener extends IInterface {
   void onLoadResult(LoadResult result);

   void onFirstLoad();

   void onAdClicked();

   void onAdOpened();

   void onAdDismissed();
}
