/*
 * Static helpers that forward view bounds and transition visibility changes to a ViewUtilsImpl
 * chosen once at class load: ViewUtilsApi29 on API 29 or later, and the base implementation
 * otherwise.
 */
package transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {
    public static ViewUtilsImpl impl;
    public static final TransitionProperty translationAlphaProperty;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else {
            impl = new ViewUtilsImpl();
        }
        translationAlphaProperty = new TransitionProperty(5, Float.class, "translationAlpha");
        new TransitionProperty(6, Rect.class, "clipBounds");
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        impl.setTransitionVisibility(view, visibility);
    }
}
