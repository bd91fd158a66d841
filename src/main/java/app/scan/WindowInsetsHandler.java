/*
 * Applies window insets to a view, as padding or as a height. The variant is picked by kind, which
 * the StorageAccessActivity helpers set. Kinds 0, 1, 2, 5 and the default read combined inset
 * masks given as plain numbers, kind 3 reads the status bars and kind 4 reads the display cutout.
 * Every branch returns the insets it received, unchanged and not consumed. The same class also
 * serves as a form-error listener that only logs, and only in debug builds.
 */
package app.scan;

import android.util.Log;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import consent.FormError;
import consent.FormErrorListener;

import com.midatec.files_sdcard.BuildConfig;


// kind selects which inset types are applied and to which sides
public final class WindowInsetsHandler implements OnApplyWindowInsetsListener, FormErrorListener {
    public final int kind;

    public WindowInsetsHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void logLoadFormError(FormError formError) {
        // The message is built here, so the null check that follows can never fail.
        String message = "loadForm Error: " + formError.message;
        Intrinsics.checkNotNullParameter(message, "message");
        if (BuildConfig.DEBUG) {
            // Stack frame 3 gives the calling class, whose simple name becomes the log tag.
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            String tag = className.substring(className.lastIndexOf(".") + 1);
            Log.d(tag, "@@@@@@@@@@@@ " + message);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                // Kinds 0, 1, 2 and the default all read this same mask, 647.
                Insets insets2 = insets.getInsets(647);
                Intrinsics.checkNotNullExpressionValue(insets2, "getInsets(...)");
                // The bottom padding stays 0, so content can run under the bottom inset.
                view.setPadding(insets2.left, insets2.top, insets2.right, 0);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets3 = insets.getInsets(647);
                Intrinsics.checkNotNullExpressionValue(insets3, "getInsets(...)");
                view.setPadding(insets3.left, insets3.top, insets3.right, insets3.bottom);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(view, "view");
                Insets insets4 = insets.getInsets(647);
                Intrinsics.checkNotNullExpressionValue(insets4, "getInsets(...)");
                // Mirrors kind 0: the top padding is 0 and the bottom inset is applied.
                view.setPadding(insets4.left, 0, insets4.right, insets4.bottom);
                break;
            case 3:
                Intrinsics.checkNotNullParameter(view, "view");
                Insets insets5 = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                // Sets the view's height to the status bar's top inset, and leaves its padding
                // alone. For example, a 63px inset makes a 63px-tall view. The view must already
                // have layout params, or this throws.
                view.getLayoutParams().height = insets5.top;
                view.requestLayout();
                break;
            case 4:
                Intrinsics.checkNotNullParameter(view, "view");
                Insets insets6 = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                Intrinsics.checkNotNullExpressionValue(insets6, "getInsets(...)");
                // Only the left and right cutout insets are applied, and vertical padding is
                // cleared to 0.
                view.setPadding(insets6.left, 0, insets6.right, 0);
                break;
            case 5:
                Intrinsics.checkNotNullParameter(view, "v");
                // Kind 5 alone reads mask 527 instead of 647.
                Insets insets7 = insets.getInsets(527);
                Intrinsics.checkNotNullExpressionValue(insets7, "getInsets(...)");
                view.setPadding(insets7.left, insets7.top, insets7.right, insets7.bottom);
                break;
            default:
                // Same as kind 1: all four sides are padded from mask 647.
                Intrinsics.checkNotNullParameter(view, "v");
                Insets insets8 = insets.getInsets(647);
                Intrinsics.checkNotNullExpressionValue(insets8, "getInsets(...)");
                view.setPadding(insets8.left, insets8.top, insets8.right, insets8.bottom);
                break;
        }
        // Returned unchanged so later inset handling still sees the full values.
        return insets;
    }
}
