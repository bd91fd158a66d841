/*
 * Runs one of two screen tasks chosen by kind, doing the slow part on Dispatchers.IO through
 * withContext and updating views on the calling dispatcher before and after it. argument, owner
 * and subject are untyped and cast for each task, so a wrong type throws ClassCastException; any
 * other kind does nothing.
 */
package app.scan

import android.view.View
import app.folder.MediaInfoCoroutine
import com.midatec.files_sdcard.activity.ScanningActivity
import com.midatec.files_sdcard.activity.VideoPlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class ActivityCoroutine(
    private val kind: Int,
    private val argument: Any?,
    private val owner: Any?,
    private val subject: Any?
){

    // kind selects the task: 0 loads a folder listing, 1 sets the audio name
    suspend fun run() {
        when (kind) {
            0 -> {
                val scanningActivity = subject as ScanningActivity

                val path = argument as String

                val scope = owner as CoroutineScope


                // The spinner stays up while the listing loads, and recyclerView stays hidden
                // until updateList runs.
                scanningActivity.binding.progressBar1.visibility = View.VISIBLE
                scanningActivity.binding.recyclerView.visibility = View.GONE

                // Suspends until FileListLoader finishes on the IO pool, so the refresh below runs
                // only after it.
                @Suppress("UNCHECKED_CAST")
                withContext(Dispatchers.IO, FileListLoader(scanningActivity, path, null) as suspend CoroutineScope.() -> Any?)


                // Skips the refresh if the owner scope was cancelled in the meantime; a scope with
                // no Job counts as active.
                if (scope.coroutineContext[Job]?.isActive ?: true) {
                    scanningActivity.updateList(false)
                    scanningActivity.handler.postDelayed(
                        ScanningDelayedTask(scanningActivity, 3),
                        100
                    )
                }
            }
            1 -> {
                val videoPlayerActivity = subject as VideoPlayerActivity
                val playerView = videoPlayerActivity.binding.playerView
                // MediaInfoCoroutine kind 0 reads "title, album, artist" off the main thread.
                val audioName = withContext(Dispatchers.IO, MediaInfoCoroutine(argument, null, 0) as suspend CoroutineScope.() -> Any?) as String
                // The IO result is cast to String, so any other type throws here.
                playerView.setAudioName(audioName)

            }
        }


    }
}
