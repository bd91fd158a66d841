/*
 * Holds the values captured for one view during a transition, keyed by name, plus a pending list.
 * Two instances are equal only when they share the same view and have equal value maps, and the
 * hash combines both.
 */
package transition;

import android.view.View;

import util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class TransitionValues {

    public final ArrayList pending = new ArrayList();
    public final HashMap values = new HashMap();
    public final View view;

    public TransitionValues(View view2) {
        this.view = view2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TransitionValues)) {
            return false;
        }
        TransitionValues transitionValues = (TransitionValues) obj;
        if (this.view == transitionValues.view && this.values.equals(transitionValues.values)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The hex hash in the header comes from hashCode, so it changes when the values change.
        StringBuilder sb = new StringBuilder("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n");
        sb.append("    view = ");
        sb.append(this.view);
        sb.append("\n");
        String text = LogUtil.concat(sb.toString(), "    values:");
        HashMap<String, Object> hashMap = this.values;
        // Each entry adds an indented "key: value" line, in HashMap iteration order, which is not
        // defined.
        for (String next : hashMap.keySet()) {
            text = text + "    " + next + ": " + hashMap.get(next) + "\n";
        }
        return text;
    }
}
