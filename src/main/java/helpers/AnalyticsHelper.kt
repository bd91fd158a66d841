package helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri

object AnalyticsHelper {
    /** No analytics SDK is part of this app, so there is nothing to set up. */
    @JvmStatic
    fun setup(mode: Int) {
    }

    /** Opens the developer's page on the store. */
    @JvmStatic
    fun openMoreApps(activity: Activity) {
        try {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"))
            )
        } catch (e: Exception) {
        }
    }
}
