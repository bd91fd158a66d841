/*
 * Continuation for EngineStage.process that keeps the stage and a first value between suspensions.
 * invokeSuspend stores the resumed value, sets the sign bit of stateFlags and calls process again
 * with this object.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EngineCallContinuation extends ContinuationImpl {
   public final EngineStage owner;
   public EngineStage stage;
   public int stateFlags;
   public Object argument;
   public Object first;

   public EngineCallContinuation(EngineStage owner, ContinuationImpl cont) {
      super(cont);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.argument = result;
      this.stateFlags |= Integer.MIN_VALUE;
      return this.owner.process(null, this);
   }
}
