package app.scan;

import android.view.View;

import com.midatec.files_sdcard.R;
import com.midatec.files_sdcard.activity.ScanningActivity;

import ads.util.AdUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Click handler for the scan screen buttons: asks to delete the selection. (Types 0 to 2, which
 * started StorageScanJob variants of another version, are in src/unbuilt.)
 */
public final class ScanningClickListener implements View.OnClickListener {
    public final int type;
    public final ScanningActivity activity;

    public ScanningClickListener(ScanningActivity scanningActivity, int type) {
        this.type = type;
        this.activity = scanningActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        ScanningActivity scanningActivity = this.activity;
        switch (i) {
            default:
                ArrayList arrayList = scanningActivity.selectedPaths;
                // An empty selection gets a toast instead of a dialog.
                if (!arrayList.isEmpty()) {
                    String string = scanningActivity.getString(R.string.confirm);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    // The message starts with the count. For example, 3 selected paths give "3 "
                    // followed by the files_selected_want_to_delete text.
                    String string2 = arrayList.size() + " " + scanningActivity.getString(R.string.files_selected_want_to_delete);
                    String yesText = scanningActivity.getString(R.string.yes);
                    Intrinsics.checkNotNullExpressionValue(yesText, "getString(...)");
                    // Confirming the dialog runs ScanningStepAction action 1.
                    AdUtils.showConfirmDialog(scanningActivity, string, string2, yesText, new ScanningStepAction(scanningActivity, 1));
                    break;
                } else {
                    String string3 = scanningActivity.getString(R.string.no_items_selected);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    AdUtils.showToast(scanningActivity, string3);
                    break;
                }
        }
    }
}
