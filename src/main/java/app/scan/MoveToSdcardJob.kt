package app.scan

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import adservices.AdWorkerHolder
import app.ads.AdManager
import app.ads.InterstitialLoadCallback
import app.billing.PurchaseState
import app.config.AdConfig
import app.filter.ExitDialog
import app.utils.MiscUtils
import ads.util.AdUtils
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.midatec.files_sdcard.R
import com.midatec.files_sdcard.activity.MoveToSdcardActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

        /**
         * Suspend steps behind the move-to-sdcard screen. Each one runs in the caller's coroutine
         * context and switches to Dispatchers.IO only for blocking work.
         */
        class MoveToSdcardJob {   suspend fun loadBanner(activity: MoveToSdcardActivity) {
        val b = activity.binding
        AdManager.loadBannerAd(b.c as LinearLayout, activity, true)
    }   suspend fun startTransfer(state: MoveTransferState) {
        val a = state.activity
        val isMove = state.isMove
        // The views are filled from MoveToSdcardActivity.currentTransfer, not from state. The
        // reset only shows if state is that same object.
        state.progress = 0
        state.progressText = "0% completed"
        state.statusText = "Please wait..."
        state.detailText = if (isMove) "0 of 0 moved.\n0 / 0" else "0 of 0 copied.\n0 / 0"
        state.attachedActivity?.let { p ->
            (p.binding.g as ProgressBar).progress = MoveToSdcardActivity.currentTransfer?.progress ?: 0
            (p.binding.f as TextView).text = MoveToSdcardActivity.currentTransfer?.progressText ?: ""
            (p.binding.i as TextView).text = MoveToSdcardActivity.currentTransfer?.statusText ?: ""
            (p.binding.e as TextView).text = MoveToSdcardActivity.currentTransfer?.detailText ?: ""
        }
        // The files themselves are moved or copied off the main thread
        withContext(Dispatchers.IO) { state.transferFiles() }
        // The final figures report 100% and full counts even when isSuccess is false. A failure
        // shows only through the dialog below.
        state.progress = 100
        state.progressText = "100% completed"
        state.statusText = "Finished"
        // With fileCount 3 this reads "3 of 3 moved." followed by the formatted totalSize shown
        // twice.
        state.detailText = if (isMove) "${state.fileCount} of ${state.fileCount} moved.\n${AdUtils.formatFileSize2(a, state.totalSize)} / ${AdUtils.formatFileSize2(a, state.totalSize)}" else "${state.fileCount} of ${state.fileCount} copied.\n${AdUtils.formatFileSize2(a, state.totalSize)} / ${AdUtils.formatFileSize2(a, state.totalSize)}"
        if (!state.isSuccess) {
            AdUtils.showOkDialog(a, a.getString(R.string.message), a.getString(R.string.cant_able_to_move_message))
        }
        // Result code 1111 is set before any finish() below, so the caller receives it.
        a.setResult(1111)
        state.isRunning = false
        // When loadingFlag is set, it is consumed and the screen closes at once. Otherwise the
        // final values are shown and the animation plays.
        if (MiscUtils.loadingFlag) {
            MiscUtils.loadingFlag = false
            state.attachedActivity?.let {
                it.transferDialog?.closeDialog()
                it.setResult(1111)
                it.finish()
            }
        } else {
            state.attachedActivity?.let { p ->
                (p.binding.g as ProgressBar).progress = MoveToSdcardActivity.currentTransfer?.progress ?: 0
                (p.binding.f as TextView).text = MoveToSdcardActivity.currentTransfer?.progressText ?: ""
                (p.binding.i as TextView).text = MoveToSdcardActivity.currentTransfer?.statusText ?: ""
                (p.binding.e as TextView).text = MoveToSdcardActivity.currentTransfer?.detailText ?: ""
                (p.binding.d as LottieAnimationView).visibility = View.VISIBLE
                (p.binding.d as LottieAnimationView).playAnimation()
            }
        }
    }   suspend fun loadExitDialogAd(dialog: ExitDialog) {
        AdManager.loadNativeAd(dialog.activity, dialog.binding.adContainer as RelativeLayout, -1)
    }   suspend fun loadInterstitial(activity: BaseActivity) {
        // The purchase check runs on IO. The ad request below is built back on the caller's
        // context.
        val isPurchased = withContext(Dispatchers.IO) { PurchaseState.isPurchased(activity) }
        // The flag is raised before load() so a second call cannot start a duplicate request. No
        // request is made while an interstitial is cached or ads are off.
        if (!isPurchased && !AdManager.isInterstitialLoading && AdManager.interstitialAd == null && AdConfig.showAds) {
            AdManager.isInterstitialLoading = true
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(activity.applicationContext, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, InterstitialLoadCallback())
        }
    }   suspend fun requestStatus(holder: AdWorkerHolder): Any? {
        return holder.manager.fetchStatus()
    }       }
