package app.scan

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.midatec.files_sdcard.activity.ScanningActivity
import kotlinx.coroutines.launch

/**
 * The system back key, added to the back dispatcher of every screen. On the main screen it goes
 * up one folder, as the breadcrumb's back arrow does, and closes the app at the storage root.
 * Other screens leave it disabled and keep the dispatcher's own back.
 */
class BackPressedHandler(private val activity: StorageAccessActivity) :
    OnBackPressedCallback(activity is ScanningActivity) {

    override fun handleOnBackPressed() {
        val scanningActivity = activity as ScanningActivity
        scanningActivity.lifecycleScope.launch {
            if (scanningActivity.goUpDirectory()) scanningActivity.finish()
        }
    }
}
