/*
 * Continuation for ServiceCall.call that keeps a FlowState stage between suspensions.
 * invokeSuspend stores the resumed value, sets the sign bit of stateFlags and calls call again
 * with this object.
 */
package app.coroutine;

import app.flow.core.FlowState;
import app.service.ServiceCall;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceCallContinuation extends ContinuationImpl {
   public FlowState stage;
   public Object argument;
   public int stateFlags;
   public final ServiceCall owner;

   public ServiceCallContinuation(ServiceCall owner, ContinuationImpl cont) {
      super(cont);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.argument = result;
      this.stateFlags |= Integer.MIN_VALUE;
      return this.owner.call(null, this);
   }
}
