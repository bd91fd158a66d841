/*
 * Continuation for a RequestOwner call: when resumed, it records the result, sets a flag bit and
 * passes itself back to the owner's handle method.
 */
package app.coroutine;

import app.pipeline.PipelineState;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PipelineContinuation extends ContinuationImpl {
   public RequestOwner stage;
   public AtomicHolder holder;
   public SuspendTransform transform;
   public PipelineState state;
   public int stateFlags;
   public Object first;
   public Object argument;
   public final RequestOwner owner;

   public PipelineContinuation(RequestOwner owner, ContinuationImpl cont) {
      super(cont);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.argument = result;
      // OR-ing in Integer.MIN_VALUE sets only the sign bit, so any other bits already in
      // stateFlags are kept.
      this.stateFlags |= Integer.MIN_VALUE;
      // handle receives null plus this object, which carries the stored argument and flags.
      return this.owner.handle(null, this);
   }
}
