/*
 * Serves as the activity-result callback for MoveToSdcardActivity; ScanningStepAction passes type
 * 0 for moves and 1 for copies, and both types run the same steps. Every result marks the activity
 * as returning through AdManager. Only result code 1111 refreshes the storage info, clears the
 * selection and reloads the list.
 */
package app.scan;

import com.midatec.files_sdcard.activity.ScanningActivity;

import androidx.activity.result.ActivityResult;
import app.ads.AdManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ScanningResultHandler implements Function1 {
    public final int type;
    public final ScanningActivity activity;

    public ScanningResultHandler(ScanningActivity scanningActivity, int type) {
        this.type = type;
        this.activity = scanningActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        ScanningActivity scanningActivity = this.activity;
        switch (this.type) {
            case 0: {
                ActivityResult result = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(result, "it");
                // setReturning runs before the result-code check, so it also runs for cancelled
                // results.
                AdManager.setReturning(scanningActivity, true);
                // Any other code, such as RESULT_OK (-1) or RESULT_CANCELED (0), leaves the list
                // and the selection as they were.
                if (result.getResultCode() == 1111) {
                    scanningActivity.observeStorageInfo();
                    scanningActivity.clearSelection(true);
                    scanningActivity.refreshList();
                    break;
                }
                break;
            }
            default: {
                ActivityResult result = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(result, "it");
                AdManager.setReturning(scanningActivity, true);
                if (result.getResultCode() == 1111) {
                    scanningActivity.observeStorageInfo();
                    scanningActivity.clearSelection(true);
                    scanningActivity.refreshList();
                    break;
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
