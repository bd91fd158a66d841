/*
 * Handles a dialog button by recording a flag in the preferences from AdUtils.getPreferences, and
 * type 0 opens the store page first. The which argument is ignored, so the same action runs for
 * whichever button this listener is attached to.
 */
package app.scan;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.midatec.files_sdcard.activity.ScanningActivity;

import ads.util.AdUtils;

public final class ScanningDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final ScanningActivity activity;

    public ScanningDialogListener(ScanningActivity scanningActivity, int type) {
        this.type = type;
        this.activity = scanningActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ScanningActivity scanningActivity = this.activity;
        switch (this.type) {
            case 0: {
                AdUtils.openStorePage(scanningActivity);
                // apply() writes the preference asynchronously. Type 0 stores status=true after
                // openStorePage, and any other type stores value=1.
                SharedPreferences.Editor editor = AdUtils.getPreferences(scanningActivity).edit();
                editor.putBoolean("status", true);
                editor.apply();
                break;
            }
            default: {
                // apply() updates the in-memory preferences before it returns, so a later read of
                // the same preferences file in this process sees value 1 even before the disk
                // write finishes.
                SharedPreferences.Editor editor = AdUtils.getPreferences(scanningActivity).edit();
                editor.putInt("value", 1);
                editor.apply();
                break;
            }
        }
    }
}
