/*
 * Runs one file transfer for MoveToSdcardActivity and reports its progress through the fields of a
 * MoveTransferState. startTransfer resets those fields and copies them into the waiting activity's
 * views. It then runs state.transferFiles() and writes the finished figures. After that it sets
 * result 1111, clears isActive, and does one of two things: if MiscUtils.loadingFlag is set, it
 * clears the flag and closes the waiting activity; otherwise it refreshes that activity's views
 * and plays its animation. loadBanner only fills the ad container and touches no transfer state.
 */
package app.scan

import android.view.View
import app.ads.AdManager
import app.utils.MiscUtils
import ads.util.AdUtils
import com.midatec.files_sdcard.R
import com.midatec.files_sdcard.activity.MoveToSdcardActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

        class MoveToSdcardJob {   suspend fun loadBanner(activity: MoveToSdcardActivity) {
        AdManager.loadBannerAd(activity.binding.adContainer, activity, true)
    }   suspend fun startTransfer(state: MoveTransferState) {
        val activity = state.activity
        // isMove only picks the wording "moved" or "copied" in detailText, at the start and at the
        // end.
        val isMove = state.moveAll
        // The views are filled from MoveToSdcardActivity.moveTask, not from state. The
        // reset only shows if state is that same object.
        state.progress = 0
        state.progressText = "0% completed"
        state.statusText = "Please wait..."
        state.detailText = if (isMove) "0 of 0 moved.\n0 / 0" else "0 of 0 copied.\n0 / 0"
        // pendingActivity may be null, and then no view is updated here.
        state.pendingActivity?.let { p ->
            p.binding.progressBar.progress = MoveToSdcardActivity.moveTask?.progress ?: 0
            p.binding.progressText.text = MoveToSdcardActivity.moveTask?.progressText ?: ""
            p.binding.statusText.text = MoveToSdcardActivity.moveTask?.statusText ?: ""
            p.binding.detailText.text = MoveToSdcardActivity.moveTask?.detailText ?: ""
        }
        // The files themselves are moved or copied off the main thread
        withContext(Dispatchers.IO) { state.transferFiles() }
        // The final figures report 100% and full counts even when a copy failed. A failure
        // shows only through the dialog below.
        state.progress = 100
        state.progressText = "100% completed"
        state.statusText = "Finished"
        // The count and the size use the same total on both sides. For example, with filesTotal 3
        // a copy reads "3 of 3 copied." followed by the formatted totalBytes twice.
        state.detailText = if (isMove) "${state.filesTotal} of ${state.filesTotal} moved.\n${AdUtils.formatFileSize(activity, state.totalBytes)} / ${AdUtils.formatFileSize(activity, state.totalBytes)}" else "${state.filesTotal} of ${state.filesTotal} copied.\n${AdUtils.formatFileSize(activity, state.totalBytes)} / ${AdUtils.formatFileSize(activity, state.totalBytes)}"
        // The dialog is shown on state.activity, not on pendingActivity.
        if (state.failedCount > 0) {
            AdUtils.showMessageDialog(activity, activity.getString(R.string.message), activity.getString(R.string.cant_able_to_move_message))
        }
        // Result 1111 is set whether or not any file failed.
        activity.setResult(1111)
        state.isActive = false
        // MiscUtils.loadingFlag is shared state, and it is reset here so that this close path runs
        // once for each time the flag is set.
        if (MiscUtils.loadingFlag) {
            MiscUtils.loadingFlag = false
            state.pendingActivity?.let {
                it.transferDialog?.dismiss()
                it.setResult(1111)
                it.finish()
            }
        } else {
            // Otherwise the waiting activity stays open, shows the final figures from moveTask and
            // plays the animation.
            state.pendingActivity?.let { p ->
                p.binding.progressBar.progress = MoveToSdcardActivity.moveTask?.progress ?: 0
                p.binding.progressText.text = MoveToSdcardActivity.moveTask?.progressText ?: ""
                p.binding.statusText.text = MoveToSdcardActivity.moveTask?.statusText ?: ""
                p.binding.detailText.text = MoveToSdcardActivity.moveTask?.detailText ?: ""
                p.binding.animationView.visibility = View.VISIBLE
                p.binding.animationView.playAnimation()
            }
        }
    }       }
