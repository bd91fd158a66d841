package app.scan

import adworker.AdWorkerHolder
import android.net.Uri
import android.view.InputEvent
import android.view.View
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

    // kind selects the task: 0 loads a folder listing, 1 sets the audio name, else registers an input event
    suspend fun run() {
        // Each branch casts its arguments, so mismatched types throw ClassCastException.
        when (kind) {
            0 -> {
                val scanningActivity = subject as ScanningActivity

                val path = argument as String

                val scope = owner as CoroutineScope


                // The progress bar stays visible and the list hidden until the IO work finishes.
                scanningActivity.binding.progressBar.visibility = View.VISIBLE
                scanningActivity.binding.recyclerView.visibility = View.GONE

                withContext(Dispatchers.IO) {
                    FileListLoader(scanningActivity, path)
                }


                // A scope with no Job counts as active. A cancelled scope skips the list refresh
                // and the delayed task.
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
                val horizontalPlayerView = videoPlayerActivity.binding.selection
                val audioName = withContext(Dispatchers.IO) {
                    readAudioName(argument as String)
                }
                horizontalPlayerView.setAudioName(audioName)

            }
            else -> {
                // This branch reads owner, subject and argument as holder, Uri and InputEvent.
                val adWorkerHolder = owner as AdWorkerHolder

                adWorkerHolder.adWorker.register(subject as Uri, argument as InputEvent)
            }
        }


    }
}
