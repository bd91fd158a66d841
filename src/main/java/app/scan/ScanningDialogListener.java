package app.scan;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.midatec.files_sdcard.activity.ScanningActivity;

import ads.util.AdUtils;

/**
 * Dialog button handler. The button index passed to onClick is ignored; only type decides what is
 * stored.
 */
public final class ScanningDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final ScanningActivity activity;

    public ScanningDialogListener(ScanningActivity scanningActivity, int type) {
        this.type = type;
        this.activity = scanningActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.type;
        ScanningActivity scanningActivity = this.activity;
        switch (mode) {
            case 0: {
                int requestCode = ScanningActivity.DEFAULT_INDEX;
                AdUtils.openStorePage(scanningActivity);
                // apply() writes the preference asynchronously. Type 0 stores status=true after
                // openStorePage, and any other type stores value=1.
                SharedPreferences.Editor edit = AdUtils.getPreferences(scanningActivity).edit();
                edit.putBoolean("status", true);
                edit.apply();
                break;
            }
            default: {
                int requestCode = ScanningActivity.DEFAULT_INDEX;
                SharedPreferences.Editor edit2 = AdUtils.getPreferences(scanningActivity).edit();
                edit2.putInt("value", 1);
                edit2.apply();
                break;
            }
        }
    }
}
