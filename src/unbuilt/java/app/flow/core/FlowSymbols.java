/*
 * Holds one shared FormError constant labelled NULL.
 */
package app.flow.core;

import forms.FormError;

public abstract class FlowSymbols {
    public static final FormError NULL_VALUE = new FormError("NULL", 2);
}
