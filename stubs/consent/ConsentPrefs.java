// Stand-in for the consent SDK's store of answers: the app's default SharedPreferences, where
// "consent_status" holds the status (0 unknown, 1 not required, 2 required, 3 obtained).
package consent;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentPrefs {
    public final SharedPreferences preferences;

    public ConsentPrefs(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
