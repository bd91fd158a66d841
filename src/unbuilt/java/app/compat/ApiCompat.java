/*
 * Static wrappers that each forward to one platform method from a newer API level and add nothing
 * else. Calling a wrapper on a device older than the method fails at runtime.
 */
package app.compat;

import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class ApiCompat {
   /**
    * Handler.createAsync needs API 28. It returns a handler whose messages are asynchronous, so
    * sync barriers do not hold them back.
    */
   public static Handler createAsyncHandler(Looper looper) {
      return Handler.createAsync(looper);
   }

   /**
    * This is the same call as createAsyncHandler; the two methods differ only in name.
    */
   public static Handler createAsyncHandlerFallback(Looper looper) {
      return Handler.createAsync(looper);
   }

   /**
    * Returns the ten digit strings of the symbols' locale.
    */
   public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
      return symbols.getDigitStrings();
   }

   /**
    * The argument is cast to Icon, so any other type throws ClassCastException. getResId works
    * only for resource icons.
    */
   public static int getIconResId(Object icon) {
      return ((Icon)icon).getResId();
   }

   public static String getIconResPackage(Object icon) {
      return ((Icon)icon).getResPackage();
   }

   /**
    * All four cutout insets are given in pixels.
    */
   public static int getCutoutSafeInsetBottom(DisplayCutout cutout) {
      return cutout.getSafeInsetBottom();
   }

   public static int getCutoutSafeInsetLeft(DisplayCutout cutout) {
      return cutout.getSafeInsetLeft();
   }

   public static int getCutoutSafeInsetRight(DisplayCutout cutout) {
      return cutout.getSafeInsetRight();
   }

   public static int getCutoutSafeInsetTop(DisplayCutout cutout) {
      return cutout.getSafeInsetTop();
   }

   /**
    * The slop is in pixels, scaled for display density.
    */
   public static int getHoverSlop(ViewConfiguration configuration) {
      return configuration.getScaledHoverSlop();
   }

   public static PrecomputedText.Params getTextMetricsParams(AppCompatTextView compatTextView) {
      return compatTextView.getTextMetricsParams();
   }

   public static int getIconType(Object icon) {
      return ((Icon)icon).getType();
   }

   /**
    * getUri works only for URI-based icons.
    */
   public static Uri getIconUri(Object icon) {
      return ((Icon)icon).getUri();
   }

   /**
    * The height is in pixels and must not be negative.
    */
   public static void setFirstBaselineToTopHeight(TextView view, int firstBaselineToTopHeight) {
      view.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
   }

   public static boolean shouldShowMenuShortcuts(ViewConfiguration configuration) {
      return configuration.shouldShowMenuShortcutsWhenKeyboardPresent();
   }
}
