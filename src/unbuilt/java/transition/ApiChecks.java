/*
 * Records once, at class load, whether the device runs API 28 or later.
 */
package transition;

import android.os.Build;

public abstract class ApiChecks {
    public static final boolean isApi28OrLater;

    static {
        isApi28OrLater = Build.VERSION.SDK_INT >= 28;
    }
}
