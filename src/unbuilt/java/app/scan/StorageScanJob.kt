/*
 * Suspend steps run against a ScanningActivity. They handle the back press, label the path bar, go
 * up a folder, set up the banner and exit dialog, check for an SD card before scanning or
 * browsing, and reload the current folder. Finding the phone root, testing for an SD card and
 * loading the folder run on the IO dispatcher through withContext. The UI updates after them
 * resume on the caller's dispatcher. The steps share the activity's selectedPaths, currentPath,
 * binding and exitDialog.
 */
package app.scan

import android.util.Log
import android.widget.LinearLayout
import ads.util.AdUtils
import app.ads.AdManager
import app.filter.ExitDialog
import app.utils.LogUtil
import com.midatec.files_sdcard.R
import com.midatec.files_sdcard.activity.ScanningActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import storage.sdcard.SdcardPaths
import java.io.File
import java.io.FileOutputStream

        class StorageScanJob {   suspend fun showLoadingDialog(activity: ScanningActivity) {
        // A non-empty selection is cleared and the back press stops there, the same rule as click
        // type 0.
        if (activity.selectedPaths.isNotEmpty()) {
            activity.clearSelection(true)
            return
        }
        // The step goes further only when goUp returns true. It then shows the exit dialog if one
        // has been set, and otherwise finishes the activity.
        if (activity.goUp()) {
            if (activity.exitDialog != null) activity.exitDialog!!.show() else activity.finish()
        }
    }   suspend fun setStorageLabel(activity: ScanningActivity) {
        val phoneMemoryPath = withContext(Dispatchers.IO) {
            SdcardPaths.getPhoneRoot(activity)
        }

        // At the phone root both labels read Phone memory. Elsewhere the title is the folder name
        // and the path swaps the root for /Phone memory. For example, root /storage/emulated/0 and
        // current /storage/emulated/0/DCIM give the title DCIM and the path /Phone memory/DCIM.
        if (activity.currentPath == phoneMemoryPath) {
            activity.binding.pathBar.titleText.text = "Phone memory"
            activity.binding.pathBar.pathText.text = "/Phone memory"
        } else {
            activity.binding.pathBar.titleText.text = File(activity.currentPath).name
            activity.binding.pathBar.pathText.text = activity.currentPath.replace(phoneMemoryPath, "/Phone memory")
        }
    }   suspend fun goUpDirectory(activity: ScanningActivity) {
        activity.goUp()
    }   suspend fun loadBanner(activity: ScanningActivity) {
        AdManager.loadBannerAd(activity.binding.adContainer as LinearLayout, activity, false)
        // Creating the dialog here is what lets showLoadingDialog show it instead of finishing.
        activity.exitDialog = ExitDialog(activity)
    }   suspend fun checkSdcardAndScan(activity: ScanningActivity) {
        val hasSdcard = withContext(Dispatchers.IO) { SdcardPaths.hasSdcard(activity) }
        // Without an SD card only an OK dialog with the no_sdcard_on_this_device message appears,
        // and no scan starts.
        if (hasSdcard) {
            activity.scanSdcard()
        } else {
            AdUtils.showOkDialog(activity, activity.getString(R.string.message), activity.getString(R.string.no_sdcard_on_this_device))
        }
    }   suspend fun checkSdcardAndBrowse(activity: ScanningActivity) {
        val hasSdcard = withContext(Dispatchers.IO) { SdcardPaths.hasSdcard(activity) }
        if (hasSdcard) {
            activity.browseSdcard()
        } else {
            AdUtils.showOkDialog(activity, activity.getString(R.string.message), activity.getString(R.string.no_sdcard_on_this_device))
        }
    }   suspend fun reloadCurrentPath(activity: ScanningActivity) {
        // openPath runs only after the folder has finished loading off the main thread.
        withContext(Dispatchers.IO) { activity.loadCurrentFolder() }
        activity.openPath(activity.currentPath)
    }}
