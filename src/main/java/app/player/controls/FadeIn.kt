package app.player.controls

import android.view.View

/**
 * Shows the view and fades it from transparent to opaque over durationMs.
 */
fun View.fadeIn(durationMs: Long) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(durationMs).setListener(null).start()
}
