/*
 * Receiving side of the ILiteSdkInfo binder. asInterface returns the in-process object when
 * queryLocalInterface finds one and otherwise wraps the binder in LiteSdkInfoProxy. z3 answers
 * code 1 with the SDK version and code 2 with the adapter creator.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.fq;
import com.google.android.gms.internal.ads.nf;
import com.google.android.gms.internal.ads.of;

public abstract class LiteSdkInfoStub extends nf implements LiteSdkInfo {
   public LiteSdkInfoStub(String descriptor) {
      super(descriptor);
   }

   public static LiteSdkInfo asInterface(IBinder binder) {
      // A null binder gives null, not a proxy.
      if (binder == null) {
         return null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
         return localInterface instanceof LiteSdkInfo ? (LiteSdkInfo)localInterface : new LiteSdkInfoProxy(binder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo", 0);
      }
   }

   @Override
   public final boolean z3(int code, Parcel data, Parcel reply) {
      if (code != 1) {
         if (code != 2) {
            // Codes other than 1 and 2 return false and leave the reply untouched.
            return false;
         }

         fq adapterCreator = this.getAdapterCreator();
         // In both branches the no-exception header is written before the value.
         reply.writeNoException();
         of.e(reply, adapterCreator);
      } else {
         LiteSdkVersion liteSdkVersion = this.getLiteSdkVersion();
         reply.writeNoException();
         of.d(reply, liteSdkVersion);
      }

      return true;
   }
}
