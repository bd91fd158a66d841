/*
 * A shared continuation whose context is the empty context and whose resume discards whatever
 * value it receives.
 */
package app.flow.core;

import coroutines.Context;
import coroutines.Continuation;
import coroutines.EmptyContext;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public Context getContext() {
        return EmptyContext.INSTANCE;
    }

    @Override
    public void resume(Object obj) {}
}
