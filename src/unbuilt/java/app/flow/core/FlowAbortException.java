/*
 * A cancellation exception with a fixed message that records the request session it was created
 * for.
 */
package app.flow.core;

import app.coroutine.RequestSession;

import java.util.concurrent.CancellationException;

public final class FlowAbortException extends CancellationException {
    /**
     * Marked transient, so serialization leaves it out.
     */
    public final transient RequestSession owner;

    public FlowAbortException(RequestSession requestSession) {
        super("Flow was aborted, no more elements needed");
        this.owner = requestSession;
    }

    @Override
    public Throwable fillInStackTrace() {
        // Setting an empty trace here skips the stack walk each time the exception is constructed.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
