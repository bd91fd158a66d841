/*
 * A two-argument function that ignores its second argument and returns the first plus one, suited
 * as a counting fold step.
 */
package app.flow.core;

import functions.Function2;
import runtime.ArityLambda;

public final class CountingReducer extends ArityLambda implements Function2 {
    public static final CountingReducer INSTANCE = new CountingReducer(2);

    public CountingReducer(int arity) {
        super(arity);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first argument must be a Number, or the cast throws ClassCastException.
        return Integer.valueOf(((Number) obj).intValue() + 1);
    }
}
