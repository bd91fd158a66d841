/*
 * Suspendable action that takes a SuspendTransform and a continuation and returns its result as an
 * Object.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
   Object invoke(SuspendTransform transform, Continuation continuation);
}
