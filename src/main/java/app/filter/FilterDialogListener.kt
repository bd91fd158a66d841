package app.filter

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.midatec.files_sdcard.activity.ScanningActivity
import android.util.Log
import com.midatec.files_sdcard.BuildConfig
import java.io.FileOutputStream
import java.io.ObjectOutputStream
import java.util.Vector
import app.scan.ActivityResultForwarder
import app.scan.StorageAccessActivity
import storage.sdcard.SdcardPaths
import app.ads.client.ScanFilterState

/**
 * Handles clicks for two different dialogs, chosen by kind. The types held in first and second
 * depend on kind and are cast without checks, so a mismatched pair throws ClassCastException on
 * click.
 */
class FilterDialogListener(val first: Any?, val kind: Int, val second: Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // Records which label rows are checked and gathers the strings of the matching state
            // arrays.
            0 -> {
                val stats = first as ScanFilterState
                val activity = second as ScanningActivity
                val alertDialog = dialog as AlertDialog
                // This is a SparseBooleanArray; reading a position that was never stored yields
                // false.
                val checkedItemPositions = alertDialog.listView.checkedItemPositions
                val labels = stats.labels as Array<String>
                val booleanArray = BooleanArray(labels.size)
                val selectedFiles = Vector<String>()
                var allSelected = true
                val len = labels.size
                // iterating over the labels array
                for (i in 0 until len) {
                    // storing the checked state
                    // of each item
                      booleanArray[i] = checkedItemPositions[i]

                    if (checkedItemPositions[i]) {

                        // Only positions 0 to 4 map to an array; a checked row past 4 adds nothing
                        // but still counts toward allSelected. For example, with five labels and
                        // rows 0 and 2 checked, selectedFiles holds items then selection, and
                        // booleanArray is true, false, true, false, false.
                        when (i) {
                            0 -> selectedFiles.addAll(stats.items as Array<String>)
                            1 -> selectedFiles.addAll(stats.values as Array<String>)
                            2 -> selectedFiles.addAll(stats.selection as Array<String>)
                            3 -> selectedFiles.addAll(stats.options as Array<String>)
                            4 -> selectedFiles.addAll(stats.flags as Array<String>)
                        }

                    } else {
                        allSelected = false
                    }
                }


                // Checking every row therefore writes an empty list, as does an empty labels
                // array, where the loop never runs and allSelected stays true.
                if (allSelected) { // if all are checked, reset the selected list
                    selectedFiles.clear()
                }

                // storing the data of booleanArray into file
                var out: ObjectOutputStream
                // Each write has its own try, so a failure on the boolean file still lets the
                // values file be written; use closes the stream after writing.
                try {
                    out =
                        ObjectOutputStream(FileOutputStream(activity.filesDir.toString() + "/filter_boolean"))
                    out.use { it.writeObject(booleanArray) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // storing the data of selectedFiles into file
                try {
                    out =
                        ObjectOutputStream(FileOutputStream(activity.filesDir.toString() + "/filter_values"))
                    out.use { it.writeObject(selectedFiles) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val message = "selectedFiles :: $selectedFiles"
                // debug log tagged with the caller's simple class name
                if (BuildConfig.DEBUG) {
                    // The frame at index 3 of the current thread's stack supplies the class name,
                    // and the tag keeps only the text after its last dot.
                    val className = Thread.currentThread().stackTrace[3].className
                    val tag = className.substring(className.lastIndexOf(".") + 1)
                    Log.d(tag, "@@@@@@@@@@@@ $message")
                }

                // refresh to view filtered list
                activity.refreshList()
            }
	        else -> {
                // Every kind other than 0 opens the SD card tree through SdcardPaths.
                val activity = first as StorageAccessActivity
                val forwarder = second as ActivityResultForwarder
                SdcardPaths.INSTANCE.openSdcardTree(activity, forwarder)
	        }
        }
    }
}
