/*
 * Fills the storage panel of ScanningActivity, running each disk query on Dispatchers.IO in its
 * own withContext while views change on the caller's dispatcher. The SD card row is hidden when
 * externalMemoryAvailable is false, and the internal storage row is always filled.
 */
package app.scan

import android.view.View
import com.midatec.files_sdcard.activity.ScanningActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScanProgressUpdater(private val activity: ScanningActivity) {

    suspend fun update() {

        if (!withContext(Dispatchers.IO) { externalMemoryAvailable() }) {
            activity.binding.storageInfo.sdcardLayout.visibility = View.GONE
        }else{
            val f = withContext(Dispatchers.IO) { externalMemoryPath() }
            activity.binding.storageInfo.sdcardLayout.visibility = View.VISIBLE

            val totalSdcardSpace = withContext(Dispatchers.IO) { storageSpace(f, total = true) }
            // The value shown as free is total minus storageSpace without the total flag; e.g. a
            // total of 64 GB and 16 GB from that call show 48 GB / 64 GB and progress 75.
            val freeSdcardSpace = totalSdcardSpace - withContext(Dispatchers.IO) { storageSpace(f) }

            activity.binding.storageInfo.sdcardSizeText.text = "${freeSdcardSpace.formatFileSize(activity)} / ${totalSdcardSpace.formatFileSize(activity)}"
            // If total is 0 the ratio is NaN and toInt gives 0.
            activity.binding.storageInfo.sdcardProgress.progress = ((freeSdcardSpace.toFloat() / totalSdcardSpace.toFloat()) * 100).toInt()

        }

        val f1 = withContext(Dispatchers.IO) { ScanningActivity.rootFile() }
        val total = withContext(Dispatchers.IO) { storageSpace(f1, total = true) }
        val free = total - withContext(Dispatchers.IO) { storageSpace(f1) }
        activity.binding.storageInfo.storageSizeText.text = "${free.formatFileSize(activity)} / ${total.formatFileSize(activity)}"
        activity.binding.storageInfo.storageProgress.progress= ((free.toFloat() / total.toFloat()) * 100).toInt()
    }

}
