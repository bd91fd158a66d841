/*
 * Finds storage roots that the app cannot write to and records them in preferences under
 * "storage_test_root". testStorageRoots waits one second and then builds or reuses the cached root
 * list from SdcardPaths. It removes any root recorded earlier and tries to create a file named
 * "test" in each root. A root where the file is created and then found is skipped, and its test
 * file is deleted. Every other root overwrites the key, so afterwards the key holds the last
 * failing root, or is absent if all roots pass. Debug builds log each step.
 */
package app.scan

import android.util.Log
import ads.util.AdUtils
import com.midatec.files_sdcard.BuildConfig
import com.midatec.files_sdcard.activity.ScanningActivity
import kotlinx.coroutines.delay
import storage.sdcard.SdcardPaths
import java.io.File
import java.io.FileOutputStream

        class StorageScanJob {   suspend fun testStorageRoots(activity: ScanningActivity) {
        delay(1000L)
        // The lock makes the lazy fill of the shared cachedPaths list happen once. The phone root
        // goes first, and the sdcard root is added only when non-empty. The loop below iterates
        // that same list outside the lock.
        val roots = synchronized(SdcardPaths.INSTANCE) {
            val list = SdcardPaths.cachedPaths
            if (list.isEmpty()) {
                if (BuildConfig.DEBUG) {
                    // The tag is the simple name of the class at stack frame 3. For example,
                    // "x.y.Foo" gives "Foo".
                    val className = Thread.currentThread().stackTrace[3].className
                    val tag = className.substring(className.lastIndexOf(".") + 1)
                    Log.i(tag, "@@@@@@@@@@@@ " + "getStorageRoots call first time")
                }
                // The phone root is always the first entry in a list built here.
                list.add(SdcardPaths.INSTANCE.getCachedAppExternalPath(activity))
                val sdcardRoot = SdcardPaths.INSTANCE.getSdcardPath(activity)
                // An empty sdcard path leaves the list with the phone root only.
                if (sdcardRoot.length > 0) {
                    list.add(sdcardRoot)
                }
            }
            list
        }
        // commit() writes synchronously, so the old value is gone before any apply() in the loop
        // writes a new one.
        AdUtils.getPreferences(activity).edit().remove("storage_test_root").commit()
        if (BuildConfig.DEBUG) {
            val className = Thread.currentThread().stackTrace[3].className
            val tag = className.substring(className.lastIndexOf(".") + 1)
            Log.i(tag, "@@@@@@@@@@@@ " + "writable false old deleted")
        }
        // A root counts as writable when a test file can be created in it
        for (root in roots) {
            val file = File("$root/test")
            // If opening the stream throws, stream is null and the root is recorded as failing.
            val stream = try {
                FileOutputStream(file)
            } catch (e: Exception) {
                null
            }
            if (stream != null) {
                // An error while closing is ignored, and the check goes on to test whether the
                // file exists.
                try {
                    stream.close()
                } catch (e: Exception) {
                }
                if (file.exists()) {
                    val message = "file.exists() :: " + file.absolutePath
                    if (BuildConfig.DEBUG) {
                        val className = Thread.currentThread().stackTrace[3].className
                        val tag = className.substring(className.lastIndexOf(".") + 1)
                        Log.i(tag, "@@@@@@@@@@@@ " + message)
                    }
                    // The result of delete() is not checked, and continue keeps this root out of
                    // the preferences.
                    file.delete()
                    continue
                }
                val message = "file.exists()-false :: " + file.absolutePath
                if (BuildConfig.DEBUG) {
                    val className = Thread.currentThread().stackTrace[3].className
                    val tag = className.substring(className.lastIndexOf(".") + 1)
                    Log.i(tag, "@@@@@@@@@@@@ " + message)
                }
            }
            // Each failing root replaces the previous value. For example, if roots A and B both
            // fail, the key ends up holding B.
            AdUtils.getPreferences(activity).edit().putString("storage_test_root", root).apply()
            val message = "writable false :: " + root
            if (BuildConfig.DEBUG) {
                val className = Thread.currentThread().stackTrace[3].className
                val tag = className.substring(className.lastIndexOf(".") + 1)
                Log.i(tag, "@@@@@@@@@@@@ " + message)
            }
        }
    }}
