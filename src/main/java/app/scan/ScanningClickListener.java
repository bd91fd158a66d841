/*
 * On a tap, checks the activity's selectedPaths. An empty selection shows the no_items_selected
 * toast. Otherwise a confirmation dialog opens, built from the confirm and yes strings and the
 * selected count, with ScanningStepAction action 1 as its action.
 */
package app.scan;

import android.view.View;

import com.midatec.files_sdcard.R;
import com.midatec.files_sdcard.activity.ScanningActivity;

import ads.util.AdUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Click handler for the scan screen buttons: asks to delete the selection.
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
        ScanningActivity scanningActivity = this.activity;
        switch (this.type) {
            default:
                ArrayList selectedPaths = scanningActivity.selectedPaths;
                if (!selectedPaths.isEmpty()) {
                    String title = scanningActivity.getString(R.string.confirm);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    // Example: with three paths selected, the message is "3 " followed by the
                    // files_selected_want_to_delete string.
                    String message = selectedPaths.size() + " " + scanningActivity.getString(R.string.files_selected_want_to_delete);
                    String yesText = scanningActivity.getString(R.string.yes);
                    Intrinsics.checkNotNullExpressionValue(yesText, "getString(...)");
                    // The step action is handed to the dialog, not run here; action 1 launches
                    // ScanningCoroutine in the activity's lifecycle scope on the main dispatcher.
                    AdUtils.showConfirmDialog(scanningActivity, title, message, yesText, new ScanningStepAction(scanningActivity, 1));
                    break;
                } else {
                    String noItemsText = scanningActivity.getString(R.string.no_items_selected);
                    Intrinsics.checkNotNullExpressionValue(noItemsText, "getString(...)");
                    AdUtils.showToast(scanningActivity, noItemsText);
                    break;
                }
        }
    }
}
