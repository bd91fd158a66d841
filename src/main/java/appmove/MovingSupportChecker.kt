package appmove

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import model.FileItem

object MovingSupportChecker {
    /** Apps can only be moved to external storage while it is mounted. */
    fun isSupported(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /**
     * Puts each installed app that is not part of the system into one list: already on the
     * sdcard, movable (its installLocation allows external storage), or phone only.
     */
    fun fillLists(context: Context, movable: ArrayList<FileItem>, onSdcard: ArrayList<FileItem>, phoneOnly: ArrayList<FileItem>) {
        val pm = context.packageManager
        for (info in pm.getInstalledPackages(0)) {
            val app = info.applicationInfo ?: continue
            if (app.flags and ApplicationInfo.FLAG_SYSTEM != 0) continue
            val item = FileItem(app.loadLabel(pm).toString(), info.packageName)
            when {
                app.flags and ApplicationInfo.FLAG_EXTERNAL_STORAGE != 0 -> onSdcard.add(item)
                info.installLocation == PackageInfo.INSTALL_LOCATION_AUTO ||
                    info.installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL -> movable.add(item)
                else -> phoneOnly.add(item)
            }
        }
    }
}
