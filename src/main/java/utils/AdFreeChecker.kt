package utils

import android.content.Context

object AdFreeChecker {
    /** The ad-free purchase check. No billing library is part of this app, so no purchase is found. */
    @JvmStatic
    fun isAdFree(context: Context): Boolean = false
}
