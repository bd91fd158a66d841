package app.scan

import android.util.Log
import android.widget.LinearLayout
import ads.util.AdUtils
import app.ads.AdManager
import app.filter.ExitDialog
import app.utils.LogUtil
import com.midatec.files_sdcard.R
import com.midatec.files_sdcard.activity.ScanningActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import storage.sdcard.SdcardPaths
import java.io.File
import java.io.FileOutputStream

        /**
         * Suspend steps behind the scanning screen, run in the caller's coroutine context.
         */
        class StorageScanJob {   suspend fun showLoadingDialog(activity: ScanningActivity) {
        // Back presses clear the selection first. Navigation happens only when nothing is
        // selected.
        if (activity.selectedPaths.isNotEmpty()) {
            activity.clearSelection(true)
            return
        }
        if (activity.goUp()) {
            // If exitDialog has not been created yet, the screen simply finishes.
            if (activity.exitDialog != null) activity.exitDialog!!.show() else activity.finish()
        }
    }   suspend fun setStorageLabel(activity: ScanningActivity) {
        val phoneMemoryPath = withContext(Dispatchers.IO) {
            SdcardPaths.getPhoneRoot(activity)
        }

        if (activity.currentPath == phoneMemoryPath) {
            activity.binding.pathBar.titleText.text = "Phone memory"
            activity.binding.pathBar.pathText.text = "/Phone memory"
        } else {
            activity.binding.pathBar.titleText.text = File(activity.currentPath).name
            // Every occurrence of the phone root is replaced. For example, "<phone root>/DCIM"
            // becomes "/Phone memory/DCIM".
            activity.binding.pathBar.pathText.text = activity.currentPath.replace(phoneMemoryPath, "/Phone memory")
        }
    }   suspend fun goUpDirectory(activity: ScanningActivity) {
        activity.goUp()
    }   suspend fun loadBanner(activity: ScanningActivity) {
        AdManager.loadBannerAd(activity.binding.adContainer as LinearLayout, activity, false)
        // exitDialog is created here, so the back handling above finishes directly until this has
        // run.
        activity.exitDialog = ExitDialog(activity)
    }   suspend fun checkSdcardAndScan(activity: ScanningActivity) {
        val hasSdcard = withContext(Dispatchers.IO) { SdcardPaths.hasSdcard(activity) }
        if (hasSdcard) {
            activity.scanSdcard()
        } else {
            AdUtils.showOkDialog(activity, activity.getString(R.string.message), activity.getString(R.string.no_sdcard_on_this_device))
        }
    }   suspend fun checkSdcardAndBrowse(activity: ScanningActivity) {
        val hasSdcard = withContext(Dispatchers.IO) { SdcardPaths.hasSdcard(activity) }
        if (hasSdcard) {
            activity.browseSdcard()
        } else {
            AdUtils.showOkDialog(activity, activity.getString(R.string.message), activity.getString(R.string.no_sdcard_on_this_device))
        }
    }   suspend fun reloadCurrentPath(activity: ScanningActivity) {
        withContext(Dispatchers.IO) { activity.loadCurrentFolder() }
        // openPath runs only after loadCurrentFolder has completed on IO.
        activity.openPath(activity.currentPath)
    }   suspend fun testStorageRoots(activity: ScanningActivity) {
        delay(1000L)
        // The lock makes the lazy fill of the shared storageRoots list happen once. The phone root
        // goes first, and the sdcard root is added only when non-empty. The loop below iterates
        // that same list outside the lock.
        val roots = synchronized(SdcardPaths) {
            val list = SdcardPaths.storageRoots
            if (list.isEmpty()) {
                if (LogUtil.isEnabled) {
                    val className = Thread.currentThread().stackTrace[3].className
                    // The tag is the caller's simple class name, so "a.b.Foo" gives "Foo".
                    val tag = className.substring(className.lastIndexOf(".") + 1)
                    Log.i(tag, "@@@@@@@@@@@@ " + "getStorageRoots call first time")
                }
                list.add(SdcardPaths.getPhoneRoot(activity))
                val sdcardRoot = SdcardPaths.getSdcardRoot(activity)
                if (sdcardRoot.length > 0) {
                    list.add(sdcardRoot)
                }
            }
            list
        }
        // commit() writes synchronously, so the old root is removed before any new one is stored
        // below.
        AdUtils.getPrefs(activity).edit().remove("storage_test_root").commit()
        if (LogUtil.isEnabled) {
            val className = Thread.currentThread().stackTrace[3].className
            val tag = className.substring(className.lastIndexOf(".") + 1)
            Log.i(tag, "@@@@@@@@@@@@ " + "writable false old deleted")
        }
        // A root counts as writable when a test file can be created in it
        for (root in roots) {
            val file = File("$root/test")
            val stream = try {
                FileOutputStream(file)
            } catch (e: Exception) {
                null
            }
            // Both a failed open and a created-but-missing file fall through to marking the root
            // unwritable.
            if (stream != null) {
                try {
                    stream.close()
                } catch (e: Exception) {
                }
                if (file.exists()) {
                    val message = "file.exists() :: " + file.absolutePath
                    if (LogUtil.isEnabled) {
                        val className = Thread.currentThread().stackTrace[3].className
                        val tag = className.substring(className.lastIndexOf(".") + 1)
                        Log.i(tag, "@@@@@@@@@@@@ " + message)
                    }
                    // The probe file is deleted, leaving the root unchanged.
                    file.delete()
                    continue
                }
                val message = "file.exists()-false :: " + file.absolutePath
                if (LogUtil.isEnabled) {
                    val className = Thread.currentThread().stackTrace[3].className
                    val tag = className.substring(className.lastIndexOf(".") + 1)
                    Log.i(tag, "@@@@@@@@@@@@ " + message)
                }
            }
            // Each unwritable root overwrites the key, so only the last one found is kept.
            AdUtils.getPrefs(activity).edit().putString("storage_test_root", root).apply()
            val message = "writable false :: " + root
            if (LogUtil.isEnabled) {
                val className = Thread.currentThread().stackTrace[3].className
                val tag = className.substring(className.lastIndexOf(".") + 1)
                Log.i(tag, "@@@@@@@@@@@@ " + message)
            }
        }
    }}
