package app.scan;

import com.midatec.files_sdcard.activity.ScanningActivity;

import activityresult.ActivityResultData;
import app.ads.AdManager;

import checks.NullChecks;
import common.UnitResult;
import function.Callback1;

/**
 * Receives results from MoveToSdcardActivity. Types 0 and 1 behave the same.
 */
public final class ScanningResultHandler implements Callback1 {
    public final int type;
    public final ScanningActivity activity;

    public ScanningResultHandler(ScanningActivity scanningActivity, int type) {
        this.type = type;
        this.activity = scanningActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        UnitResult unit = UnitResult.INSTANCE;
        ScanningActivity scanningActivity = this.activity;
        switch (i) {
            case 0: {
                ActivityResultData result = (ActivityResultData) obj;
                int requestCode = ScanningActivity.REQUEST_CODE;
                NullChecks.checkParameter(result, "it");
                // The returning flag is set for every result, including a cancelled one, before
                // the result code is checked.
                AdManager.setReturning(scanningActivity, true);
                // Only result code 1111 triggers a refresh. The refresh reloads storage info,
                // clears the selection, then reloads the list, in that order.
                if (result.resultCode == 1111) {
                    scanningActivity.observeStorageInfo();
                    scanningActivity.clearSelection(true);
                    scanningActivity.refreshList();
                    break;
                }
                break;
            }
            default: {
                ActivityResultData result2 = (ActivityResultData) obj;
                int requestCode = ScanningActivity.REQUEST_CODE;
                NullChecks.checkParameter(result2, "it");
                AdManager.setReturning(scanningActivity, true);
                if (result2.resultCode == 1111) {
                    scanningActivity.observeStorageInfo();
                    scanningActivity.clearSelection(true);
                    scanningActivity.refreshList();
                    break;
                }
                break;
            }
        }
        return unit;
    }
}
