/*
 * Drives the permission and transfer steps of the scanning screen. Action 0 opens the
 * all-files-access settings and passes an ActionHandler built around action 4. Action 4 checks
 * Environment.isExternalStorageManager and then either posts ScanningDelayedTask 0 or calls
 * onPermissionDenied. Action 1 launches ScanningCoroutine. Actions 2 and 3 start
 * MoveToSdcardActivity as a copy or a move.
 */
package app.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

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
        final ScanningActivity scanningActivity = this.activity;
        switch (this.action) {
            case 0: {
                // Built once for both branches, so each hands the same step-4 action to
                // ActionHandler, differing only in the handler's second argument.
                final ScanningStepAction scanningStepAction = new ScanningStepAction(scanningActivity, 4);
                try {
                    Intent appSettingsIntent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    // Example: for a package name p, the data is "package:p", which tells the
                    // per-app settings screen which app's access to show.
                    appSettingsIntent.setData(Uri.parse(String.format("package:%s", scanningActivity.getApplicationContext().getPackageName())));
                    scanningActivity.launchWithCallback(appSettingsIntent, new ActionHandler(scanningStepAction, 0));
                    break;
                } catch (Exception e) {
                    Intent settingsIntent = new Intent();
                    settingsIntent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    scanningActivity.launchWithCallback(settingsIntent, new ActionHandler(scanningStepAction, 1));
                    break;
                }
            }
            case 1: {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(scanningActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ScanningCoroutine(scanningActivity, null, 0));
                break;
            }
            case 2: {
                // The selection is passed through the static ScanState.transferPaths, not the intent,
                // so it must be set before MoveToSdcardActivity starts.
                ScanState.transferPaths = scanningActivity.selectedPaths;
                Intent copyIntent = AdUtils.createIntentForActivity(scanningActivity, MoveToSdcardActivity.class);
                // isMove false makes this the copy path, with result handler type 1; action 3
                // below differs only by isMove true and handler type 0.
                copyIntent.putExtra("isMove", false);
                scanningActivity.launchWithCallback(copyIntent, new ScanningResultHandler(scanningActivity, 1));
                break;
            }
            case 3: {
                // The assignment stores the same list object, not a copy, so MoveToSdcardActivity
                // sees the activity's selectedPaths list itself.
                ScanState.transferPaths = scanningActivity.selectedPaths;
                Intent moveIntent = AdUtils.createIntentForActivity(scanningActivity, MoveToSdcardActivity.class);
                moveIntent.putExtra("isMove", true);
                scanningActivity.launchWithCallback(moveIntent, new ScanningResultHandler(scanningActivity, 0));
                break;
            }
            case 4: {
                // Environment.isExternalStorageManager exists only from API level 30, so this step
                // needs Android 11 or later.
                if (Environment.isExternalStorageManager()) {
                    // The Handler uses the main looper, so onStorageAccessGranted runs on the main
                    // thread 600 ms later, whatever thread invoked this action.
                    new Handler(Looper.getMainLooper()).postDelayed(new ScanningDelayedTask(scanningActivity, 0), 600L);
                } else {
                    scanningActivity.onPermissionDenied();
                }
                break;
            }
            default: {
                scanningActivity.showMoveConfirmation();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
