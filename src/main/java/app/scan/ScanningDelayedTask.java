package app.scan;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.midatec.files_sdcard.activity.ScanningActivity;

import com.midatec.files_sdcard.databinding.ScanningActivityBinding;

import kotlin.jvm.internal.Intrinsics;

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
                int requestCode = ScanningActivity.DEFAULT_INDEX;
                scanningActivity.onStorageAccessGranted();
                break;
            }
            case 1:
                ScanningActivityBinding scanLayoutBinding = scanningActivity.binding;
                // binding must already be set. throwUninitializedPropertyAccessException throws, so the following throw
                // null never runs.
                if (scanLayoutBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((RecyclerView) scanLayoutBinding.recyclerView).scrollToPosition(0);
                ScanningActivityBinding scanLayoutBinding2 = scanningActivity.binding;
                // The binding is read again, so it is checked again before the list is made
                // visible (0 is View.VISIBLE).
                if (scanLayoutBinding2 != null) {
                    ((RecyclerView) scanLayoutBinding2.recyclerView).setVisibility(0);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 2: {
                int requestCode = ScanningActivity.DEFAULT_INDEX;
                scanningActivity.checkStoragePermission();
                break;
            }
            default:
                ScanningActivityBinding scanLayoutBinding3 = scanningActivity.binding;
                if (scanLayoutBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ProgressBar) scanLayoutBinding3.progressBar1).setVisibility(8);
                if (!scanningActivity.allItems.isEmpty()) {
                    ScanningActivityBinding scanLayoutBinding4 = scanningActivity.binding;
                    if (scanLayoutBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((RecyclerView) scanLayoutBinding4.recyclerView).setVisibility(0);
                    break;
                }
                break;
        }
    }
}
