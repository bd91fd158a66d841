package app.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * The app's ad helper. Ads are off in this app (MyApplication.shouldShowAds() is false), so no ad
 * SDK is called and every ad container stays hidden.
 */
object AdManager {
    @JvmStatic
    fun init() {
    }

    @JvmStatic
    fun loadBanner(container: ViewGroup, adUnitId: String, activity: Activity) {
        container.visibility = View.GONE
    }

    @JvmStatic
    fun loadBannerAd(container: ViewGroup, activity: Activity, isLarge: Boolean) {
        container.visibility = View.GONE
    }

    /** Marks a return from another screen, which would hold back an app-open ad; there are none. */
    @JvmStatic
    fun setReturning(activity: Activity, returning: Boolean) {
    }
}
