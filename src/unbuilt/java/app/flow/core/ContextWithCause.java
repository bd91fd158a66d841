/*
 * Pairs a context with a throwable; each of its context operations delegates unchanged to the
 * wrapped context, so the cause travels along without affecting lookup, folding or combination.
 */
package app.flow.core;

import coroutines.Context;
import coroutines.ContextElement;
import coroutines.ContextKey;
import functions.Function2;

public final class ContextWithCause implements Context {
    public final Context context;
    public final Throwable cause;

    public ContextWithCause(Throwable th, Context context) {
        this.cause = th;
        this.context = context;
    }

    @Override
    public Context minusKey(ContextKey key) {
        return this.context.minusKey(key);
    }

    @Override
    public Context plus(Context other) {
        return this.context.plus(other);
    }

    @Override
    public ContextElement get(ContextKey key) {
        return this.context.get(key);
    }

    @Override
    public Object fold(Object obj, Function2 operation) {
        return this.context.fold(obj, operation);
    }
}
