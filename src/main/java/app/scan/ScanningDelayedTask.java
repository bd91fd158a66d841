package app.scan;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.midatec.files_sdcard.activity.ScanningActivity;

import checks.NullChecks;
import databinding.ScanLayoutBinding;

/**
 * Work posted to the main thread by ScanningActivity. The value of type picks the task.
 */
public final class ScanningDelayedTask implements Runnable {
    public final int type;
    public final ScanningActivity activity;

    public ScanningDelayedTask(ScanningActivity scanningActivity, int type) {
        this.type = type;
        this.activity = scanningActivity;
    }

    @Override
    public final void run() {
        int i = this.type;
        final ScanningActivity scanningActivity = this.activity;
        switch (i) {
            case 0: {
                int requestCode = ScanningActivity.REQUEST_CODE;
                scanningActivity.onPermissionGranted2();
                break;
            }
            case 1:
                ScanLayoutBinding scanLayoutBinding = scanningActivity.binding;
                // binding must already be set. throwUninitialized throws, so the following throw
                // null never runs.
                if (scanLayoutBinding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ((RecyclerView) scanLayoutBinding.recyclerView).b0(0);
                ScanLayoutBinding scanLayoutBinding2 = scanningActivity.binding;
                // The binding is read again, so it is checked again before the list is made
                // visible (0 is View.VISIBLE).
                if (scanLayoutBinding2 != null) {
                    ((RecyclerView) scanLayoutBinding2.recyclerView).setVisibility(0);
                    break;
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
            case 2: {
                int requestCode = ScanningActivity.REQUEST_CODE;
                scanningActivity.checkStoragePermission();
                break;
            }
            default:
                ScanLayoutBinding scanLayoutBinding3 = scanningActivity.binding;
                if (scanLayoutBinding3 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ((ProgressBar) scanLayoutBinding3.progressBar).setVisibility(8);
                if (!scanningActivity.allItems.isEmpty()) {
                    ScanLayoutBinding scanLayoutBinding4 = scanningActivity.binding;
                    if (scanLayoutBinding4 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    ((RecyclerView) scanLayoutBinding4.recyclerView).setVisibility(0);
                    break;
                }
                break;
        }
    }
}
