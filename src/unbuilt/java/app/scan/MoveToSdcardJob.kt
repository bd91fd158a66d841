/*
 * Suspend helpers that load ads for the move-to-sdcard screen. One fills an exit dialog's ad
 * container with a native ad, one starts an interstitial load, and one passes a status request
 * through to an ad worker holder's manager. The interstitial helper reads AdManager's shared
 * loading flag and loaded-ad field, which are global, and it starts a request only when neither
 * shows one in progress or ready.
 */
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

        class MoveToSdcardJob {   suspend fun loadExitDialogAd(dialog: ExitDialog) {
        AdManager.loadNativeAd(dialog.activity, dialog.binding.adContainer as RelativeLayout, -1)
    }   suspend fun loadInterstitial(activity: BaseActivity) {
        // The purchase check runs on the IO dispatcher. The ad checks and the load request then
        // resume on the caller's context.
        val isPurchased = withContext(Dispatchers.IO) { PurchaseState.isPurchased(activity) }
        if (!isPurchased && !AdManager.isInterstitialLoading && AdManager.interstitialAd == null && AdConfig.showAds) {
            // The flag is set before the load, so a call that arrives while this request is
            // pending fails the check above.
            AdManager.isInterstitialLoading = true
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(activity.applicationContext, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, InterstitialLoadCallback())
        }
    }   suspend fun requestStatus(holder: AdWorkerHolder): Any? {
        return holder.manager.fetchStatus()
    }       }
