/*
 * Routes a click on a scanning screen to one of three actions, chosen by the type fixed at
 * construction. Each action launches a StorageScanJob coroutine on the main dispatcher, in a scope
 * obtained from the activity, and the actions differ only in the job's kind number. Type 0 first
 * looks at the activity's selection: when it is not empty, the click clears it and launches
 * nothing. A type outside 0 to 2 makes the click do nothing.
 */
package app.scan;

import android.view.View;

import androidx.lifecycle.m0;

import com.midatec.files_sdcard.R;
import com.midatec.files_sdcard.activity.ScanningActivity;

import coroutines.CoroutineLauncher;
import coroutines.DispatcherProvider;
import mainthread.MainDispatcherHolder;
import scheduling.SharedScheduler;

import ads.util.AdUtils;

import checks.NullChecks;

import java.util.ArrayList;

public final class ScanningClickListener implements View.OnClickListener {
    /**
     * Set per button when the listener is created and read on every click; it never changes
     * afterwards.
     */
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
            case 0:
                // While a selection exists the click only clears it. The job with kind 2 starts
                // only when the selection is empty.
                if (!scanningActivity.selectedPaths.isEmpty()) {
                    scanningActivity.clearSelection(true);
                    break;
                } else {
                    androidx.lifecycle.p_2 scope = m0.e(scanningActivity);
                    SharedScheduler dispatcher = DispatcherProvider.DEFAULT;
                    // The job receives the activity, null and kind 2. The trailing 2 is a separate
                    // argument of CoroutineLauncher.launch itself.
                    CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher, new StorageScanJob(scanningActivity, null, 2), 2);
                    break;
                }
            case 1: {
                int requestCode = ScanningActivity.REQUEST_CODE;
                androidx.lifecycle.p_2 scope = m0.e(scanningActivity);
                SharedScheduler dispatcher = DispatcherProvider.DEFAULT;
                // Same launch as type 0 without the selection check, with the job's kind set to 4;
                // type 2 below uses kind 5.
                CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher, new StorageScanJob(scanningActivity, null, 4), 2);
                break;
            }
            case 2: {
                int requestCode = ScanningActivity.REQUEST_CODE;
                androidx.lifecycle.p_2 scope = m0.e(scanningActivity);
                SharedScheduler dispatcher = DispatcherProvider.DEFAULT;
                CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher, new StorageScanJob(scanningActivity, null, 5), 2);
                break;
            }
        }
    }
}
