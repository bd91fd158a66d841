/*
 * Client proxy for LiteSdkInfo. Code 1 reads a LiteSdkVersion from the reply, and code 2 reads the
 * adapter creator from a strong binder. These codes match the ones dispatched by
 * LiteSdkInfoStub.z3.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.dq;
import com.google.android.gms.internal.ads.fq;
import com.google.android.gms.internal.ads.mf;
import com.google.android.gms.internal.ads.of;

public final class LiteSdkInfoProxy extends mf implements LiteSdkInfo {
   public LiteSdkInfoProxy(IBinder binder, String descriptor, int flags) {
      super(binder, descriptor, flags);
   }

   @Override
   public final fq getAdapterCreator() {
      Parcel reply = X(this.T(), 2);
      fq adapterCreator = dq.A3(reply.readStrongBinder());
      // The reply is recycled only after the value has been read from it.
      reply.recycle();
      return adapterCreator;
   }

   @Override
   public final LiteSdkVersion getLiteSdkVersion() {
      Parcel reply = X(this.T(), 1);
      LiteSdkVersion version = (LiteSdkVersion)of.b(reply, LiteSdkVersion.CREATOR);
      reply.recycle();
      return version;
   }
}
