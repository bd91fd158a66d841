/*
 * Binder interface for load progress: one call when loading starts and one with the result.
 */
package app.ads.client;

import android.os.IInterface;

public interface AdLoadStatusCallback extends IInterface {
   void onLoadStarted();

   void onLoadSuccess(LoadResult result);
}
