/*
 * Continuation for AdManager.loadNativeAd that holds the activity, the container and a state index
 * between suspensions. invokeSuspend stores the resumed value, sets the sign bit of stateFlags and
 * calls loadNativeAd again with this object.
 */
package app.ads;

import android.widget.RelativeLayout;

import app.scan.StorageAccessActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InterstitialContinuation extends ContinuationImpl {
   public StorageAccessActivity adRequest;
   public RelativeLayout adContainer;
   public int stateIndex;
   public Object argument;
   public int stateFlags;
   public final AdManager owner;

   public InterstitialContinuation(AdManager owner, ContinuationImpl cont) {
      super(cont);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.argument = result;
      this.stateFlags |= Integer.MIN_VALUE;
      return this.owner.loadNativeAd(null, null, 0, this);
   }
}
