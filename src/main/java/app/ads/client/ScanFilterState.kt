/*
 * Sets up a file-type filter: the activity constructor loads five category names and five
 * extension lists, then shows a multi-choice dialog of the categories. The checked states are read
 * back from a serialized BooleanArray in the app's files directory. The OK button hands this
 * instance to FilterDialogListener. The second constructor only stores six caller-given slots and
 * a kind, and shows no dialog.
 */
package app.ads.client

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.midatec.files_sdcard.R
import com.midatec.files_sdcard.activity.ScanningActivity
import app.filter.FilterDialogListener
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream

class ScanFilterState {

    // Selects which role this instance plays; the slots below hold different data per role.
    val kind: Int

    val labels: Any?
    val items: Any?
    val values: Any?
    var selection: Any? = null
    var options: Any? = null
    var flags: Any? = null

    constructor(activity: ScanningActivity) {
        // With kind 3, labels holds the category names, and items through flags hold the extension
        // lists for images, videos, audios, documents and others, in label order.
        kind = 3
        val strArr = ArrayList<String>()
        strArr += activity.getString(R.string.images)
        strArr += activity.getString(R.string.videos)
        strArr += activity.getString(R.string.audios)
        strArr += activity.getString(R.string.documents)
        strArr += activity.getString(R.string.others)
        labels = strArr.toTypedArray()
        items = arrayOf("png", "jpg", "jpeg", "gif", "raw", "webp")
        values = arrayOf("mkv", "mp4", "mpg", "wmv", "3gp", "avi", "mpeg", "vob", "mov")
        selection = arrayOf("mp3", "ogg", "amr", "aac", "wma", "wav", "ota", "mid", "aax")
        options = arrayOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "epub")
        flags = arrayOf("zip", "rar", "gzip", "gz", "jar", "apk", "txt")

        val builder = MaterialAlertDialogBuilder(activity)
        val title = activity.getString(R.string.filter)
        builder.setTitle(title)
        // This local shadows the items property and holds the same five labels.
        val items = labels as Array<String>
        // Previously saved checked states; falls back to all unchecked.
        val path = "${activity.filesDir}/filter_boolean"
        val array: BooleanArray =
            if (!File(path).exists()) {
                // Five entries, one for each label, all unchecked.
                BooleanArray(5)
            } else {
                try {
                    FileInputStream(path).use { ObjectInputStream(it).readObject() as BooleanArray }
                } catch (e: Exception) {
                    e.printStackTrace()
                    BooleanArray(5)
                }
            }
        // No per-click listener is set, so a toggle triggers no callback here.
        builder.setMultiChoiceItems(items, array, null)
        // The listener gets this instance, the value 0 and the activity.
        builder.setPositiveButton(activity.getString(R.string.ok), FilterDialogListener(this, 0, activity))
        builder.create().show()
    }

    constructor(
        labels: Any?,
        items: Any?,
        values: Any?,
        selection: Any?,
        options: Any?,
        flags: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.labels = labels
        this.items = items
        this.values = values
        this.selection = selection
        this.options = options
        this.flags = flags
    }
}
