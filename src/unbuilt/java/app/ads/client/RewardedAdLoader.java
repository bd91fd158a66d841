/*
 * AdCreator for one rewarded ad unit with three ways to obtain an ad. The fallback reports that no
 * ads are available and returns a FallbackAd. The dynamite path instantiates a creator by class
 * name. The lite path hands the work to a supplied LiteAdCreator. The context, ad unit id and
 * creator are fixed at construction, and the owner argument is not kept.
 */
package app.ads.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.ads.size.DynamiteModule;
import app.ads.size.RemoteCallException;
import app.wrapper.ObjectWrapper;

import com.google.android.gms.internal.ads.bu;
import com.google.android.gms.internal.ads.dq;
import com.google.android.gms.internal.ads.fu;
import com.google.android.gms.internal.ads.zt;

public final class RewardedAdLoader extends AdCreator {
   public final Context context;
   public final String adUnitId;
   public final dq creator;

   public RewardedAdLoader(ScanFilterState owner, Context context, String adUnitId, dq creator) {
      this.context = context;
      this.adUnitId = adUnitId;
      this.creator = creator;
   }

   @Override
   public final Object createFallbackAd() {
      // The "rewarded" label tells the report which ad format fell back.
      ScanFilterState.reportNoAdsFallback(this.context, "rewarded");
      return new FallbackAd();
   }

   @Override
   public final Object createRewardedAd() {
      String adUnitId = this.adUnitId;
      dq creator = this.creator;
      Context context = this.context;
      ObjectWrapper wrapper = new ObjectWrapper(context);
      fu adCreator;
      try {
         // The creator class is instantiated by name inside the dynamite module. A null binder
         // means no creator, so the method returns null.
         IBinder binder = (IBinder)DynamiteModule.load(context).instantiate("com.google.android.gms.ads.rewarded.ChimeraRewardedAdCreatorImpl");
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator");
            // A creator found in this process is used directly; otherwise the binder and this
            // descriptor are passed to a new fu.
            adCreator = localInterface instanceof fu ? (fu)localInterface : new fu(binder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator", 0);
         }
      } catch (Exception e) {
         DynamiteModule.logError("#007 Could not call remote method.", new RemoteCallException(e));
         return null;
      }

      try {
         // The call gets the wrapped context, the ad unit id and the creator. A null binder means
         // no ad, and the method returns null.
         IBinder binder = adCreator.x1(wrapper, adUnitId, creator);
         if (binder == null) {
            return null;
         }

         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
         // As with the creator, a local IRewardedAd is returned as it is and a remote binder is
         // wrapped in a zt.
         if (localInterface instanceof bu) {
            return (bu)localInterface;
         }

         return new zt(binder);
      } catch (RemoteException e) {
         DynamiteModule.logError("#007 Could not call remote method.", e);
         return null;
      }
   }

   @Override
   public final Object createRewardedAdWithLite(LiteAdCreator liteCreator) {
      ObjectWrapper wrapper = new ObjectWrapper(this.context);
      dq creator = this.creator;
      // This path has no null checks or exception handling: whatever newRewardedAd returns or
      // throws goes straight to the caller.
      return liteCreator.newRewardedAd(wrapper, this.adUnitId, creator, 253830000);
   }
}
