/*
 * Suspendable function of a dispatcher and a continuation that returns an Object.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface SuspendTransform {
   Object apply(Object dispatcher, ContinuationImpl continuation);
}
