/*
 * Receiving side of the IAdLoadCallback binder. z3 sends code 1 to onLoadStarted, and sends code 2
 * to onLoadSuccess with a LoadResult read from the data parcel.
 */
package app.ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.nf;
import com.google.android.gms.internal.ads.of;

public abstract class AdLoadCallbackStub extends nf implements AdLoadStatusCallback {
   public AdLoadCallbackStub() {
      super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
   }

   @Override
   public final boolean z3(int code, Parcel data, Parcel reply) {
      if (code != 1) {
         if (code != 2) {
            // Any other code returns false without writing to the reply.
            return false;
         } else {
            LoadResult result = (LoadResult)of.b(data, LoadResult.CREATOR);
            of.f(data);
            this.onLoadSuccess(result);
         }
      } else {
         this.onLoadStarted();
      }

      // Both handled codes write the no-exception header and return true.
      reply.writeNoException();
      return true;
   }
}
