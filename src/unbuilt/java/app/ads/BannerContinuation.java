/*
 * Continuation for AdManager.loadBannerAd. Its public fields hold the container, activity, shared
 * ad holder, banner view and loading flag between suspensions. invokeSuspend re-enters
 * loadBannerAd with this object.
 */
package app.ads;

import android.widget.LinearLayout;

import app.ads.base.AdView;
import app.scan.StorageAccessActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class BannerContinuation extends ContinuationImpl {
   public LinearLayout container;
   public StorageAccessActivity adRequest;
   public ObjectRef adHolder;
   public AdView bannerView;
   public boolean loading;
   public Object argument;
   public int stateFlags;
   public final AdManager owner;

   public BannerContinuation(AdManager owner, ContinuationImpl cont) {
      super(cont);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.argument = result;
      // The OR keeps the other flag bits and sets only the sign bit before loadBannerAd is called
      // again with null, null and false.
      this.stateFlags |= Integer.MIN_VALUE;
      return this.owner.loadBannerAd(null, null, false, this);
   }
}
