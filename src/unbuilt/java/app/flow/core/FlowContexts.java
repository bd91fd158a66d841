/*
 * Exposes EmitFunction's singleton as a three-argument function, checking its arity once at class
 * load.
 */
package app.flow.core;

import functions.Function3;

import runtime.TypeChecks;

public abstract class FlowContexts {
    public static final Function3 DEFAULT_CONTEXT;

    static {
        EmitFunction context = EmitFunction.INSTANCE;
        TypeChecks.checkFunctionArity(3, context);
        DEFAULT_CONTEXT = context;
    }
}
