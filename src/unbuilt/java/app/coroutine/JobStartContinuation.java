/*
 * Continuation for the static JobRunner.run that keeps a RequestSession and a shared request
 * reference between suspensions. invokeSuspend stores the resumed value, sets the sign bit and
 * calls run again.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class JobStartContinuation extends ContinuationImpl {
   public RequestSession session;
   public ObjectRef request;
   public int stateFlags;
   public Object argument;

   public JobStartContinuation(Continuation cont) {
      super(cont);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.argument = result;
      this.stateFlags |= Integer.MIN_VALUE;
      return JobRunner.run(null, this);
   }
}
