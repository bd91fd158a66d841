/*
 * Runs one deferred step against ScanningActivity, chosen by type, on the thread of whatever
 * Handler it is posted to; ScanningStepAction posts type 0 on the main looper after 600 ms. Types
 * 0 and 2 call the activity's storage-access methods. Type 1 scrolls the list to the top and shows
 * it. Any other type hides progressBar1 and shows the list only when allItems has entries.
 */
package app.scan;

import android.view.View;

import com.midatec.files_sdcard.activity.ScanningActivity;

import com.midatec.files_sdcard.databinding.ScanningActivityBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ScanningDelayedTask implements Runnable {
    public final int type;
    public final ScanningActivity activity;

    public ScanningDelayedTask(ScanningActivity scanningActivity, int type) {
        this.type = type;
        this.activity = scanningActivity;
    }

    @Override
    public final void run() {
        final ScanningActivity scanningActivity = this.activity;
        switch (this.type) {
            case 0: {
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
                // The scroll happens before the list is made visible, so the list first appears at
                // position 0.
                scanLayoutBinding.recyclerView.scrollToPosition(0);
                ScanningActivityBinding scanLayoutBinding2 = scanningActivity.binding;
                // The binding is read again, so it is checked again before the list is made
                // visible.
                if (scanLayoutBinding2 != null) {
                    scanLayoutBinding2.recyclerView.setVisibility(View.VISIBLE);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 2: {
                scanningActivity.checkStoragePermission();
                break;
            }
            default:
                ScanningActivityBinding scanLayoutBinding3 = scanningActivity.binding;
                if (scanLayoutBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The spinner is hidden in every case; with an empty allItems, the list keeps
                // whatever visibility it already had.
                scanLayoutBinding3.progressBar1.setVisibility(View.GONE);
                if (!scanningActivity.allItems.isEmpty()) {
                    ScanningActivityBinding scanLayoutBinding4 = scanningActivity.binding;
                    if (scanLayoutBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    scanLayoutBinding4.recyclerView.setVisibility(View.VISIBLE);
                    break;
                }
                break;
        }
    }
}
