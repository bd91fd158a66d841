/*
 * Client proxy for IVideoLifecycleCallbacks. It sends start, end and mute notices as binder calls
 * with codes 1, 3 and 4, and adds no arguments to any call.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.mf;

public final class VideoLifecycleProxy extends mf implements IInterface {
   public VideoLifecycleProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks", 0);
   }

   public final void notifyEnd() {
      this.E0(this.T(), 3);
   }

   public final void notifyMuted() {
      this.E0(this.T(), 4);
   }

   public final void notifyStart() {
      this.E0(this.T(), 1);
   }
}
