// Moved unchanged from src/main/java/app/scan/ActivityCoroutine.kt: the `else` branch of run()
// (an ad SDK input-event registration) and its imports; nothing in the build starts that kind.
import adworker.AdWorkerHolder
import android.net.Uri
import android.view.InputEvent
            else -> {
                // This branch reads owner, subject and argument as holder, Uri and InputEvent.
                val adWorkerHolder = owner as AdWorkerHolder

                adWorkerHolder.adWorker.register(subject as Uri, argument as InputEvent)
            }
