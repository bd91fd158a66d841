package app.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwnerKt;

import com.midatec.files_sdcard.activity.MoveToSdcardActivity;
import com.midatec.files_sdcard.activity.ScanningActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.folder.ActionHandler;
import app.folder.ScanState;
import ads.util.AdUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Arrays;

/**
 * Runs one step of the scanning flow, chosen by action. Values 0 to 4 have their own steps, and
 * any other value shows the move confirmation. The result is always Unit.INSTANCE.
 */
public final class ScanningStepAction implements Function0 {
    public final int action;
    public final ScanningActivity activity;

    public ScanningStepAction(ScanningActivity scanningActivity, int action) {
        this.action = action;
        this.activity = scanningActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        final ScanningActivity scanningActivity = this.activity;
        switch (i) {
            case 0: {
                int requestCode = ScanningActivity.DEFAULT_INDEX;
                // Both permission routes report back through action 4, which checks the permission
                // again instead of trusting the result code.
                final ScanningStepAction scanningStepAction = new ScanningStepAction(scanningActivity, 4);
                try {
                    Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                    intent.addCategory("android.intent.category.DEFAULT");
                    Object[] formatArgs = {scanningActivity.getApplicationContext().getPackageName()};
                    // Builds the settings URI "package:" plus the package name, so the page opens
                    // for this app only.
                    intent.setData(Uri.parse(String.format("package:%s", Arrays.copyOf(formatArgs, formatArgs.length))));
                    scanningActivity.launchWithCallback(intent, new ActionHandler(scanningStepAction, 0));
                    break;
                } catch (Exception e) {
                    Intent intent2 = new Intent();
                    intent2.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                    scanningActivity.launchWithCallback(intent2, new ActionHandler(scanningStepAction, 1));
                    break;
                }
            }
            case 1: {
                int requestCode = ScanningActivity.DEFAULT_INDEX;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(scanningActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ScanningCoroutine(scanningActivity, null, 0));
                break;
            }
            case 2: {
                int requestCode = ScanningActivity.DEFAULT_INDEX;
                boolean scanning = ScanState.isScanning;
                // The selection is passed through the static ScanState.scanQueue, not the intent,
                // so it must be set before MoveToSdcardActivity starts.
                ScanState.scanQueue = scanningActivity.selectedPaths;
                Intent intent3 = AdUtils.createIntentForActivity(scanningActivity, MoveToSdcardActivity.class);
                intent3.putExtra("isMove", false);
                scanningActivity.launchWithCallback(intent3, new ScanningResultHandler(scanningActivity, 1));
                break;
            }
            case 3: {
                int requestCode = ScanningActivity.DEFAULT_INDEX;
                boolean scanning = ScanState.isScanning;
                ScanState.scanQueue = scanningActivity.selectedPaths;
                Intent intent4 = AdUtils.createIntentForActivity(scanningActivity, MoveToSdcardActivity.class);
                // Cases 2 and 3 differ only in the isMove extra and the result handler type. Both
                // handlers react the same way.
                intent4.putExtra("isMove", true);
                scanningActivity.launchWithCallback(intent4, new ScanningResultHandler(scanningActivity, 0));
                break;
            }
            case 4: {
                int requestCode = ScanningActivity.DEFAULT_INDEX;
                // The next step runs only once all-files access is actually held. It is posted to
                // the main looper and runs 600 ms later.
                if (Environment.isExternalStorageManager()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new ScanningDelayedTask(scanningActivity, 0), 600L);
                } else {
                    scanningActivity.onPermissionDenied();
                }
                break;
            }
            default: {
                int requestCode = ScanningActivity.DEFAULT_INDEX;
                scanningActivity.showMoveConfirmation();
                break;
            }
        }
        return unit;
    }
}
