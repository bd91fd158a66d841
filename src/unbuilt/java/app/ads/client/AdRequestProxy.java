/*
 * Client proxy for AdRequestService over an IBinder. request puts the AdRequestParcel into the
 * data parcel and sends it with transaction code 1.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.mf;
import com.google.android.gms.internal.ads.of;

public final class AdRequestProxy extends mf implements AdRequestService {
   public AdRequestProxy(IBinder binder, String descriptor, int flags) {
      super(binder, descriptor, flags);
   }

   @Override
   public final void request(AdRequestParcel request) {
      Parcel data = this.T();
      of.c(data, request);
      this.E0(data, 1);
   }
}
