package ads.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.text.format.Formatter
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.scan.StorageAccessActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.midatec.files_sdcard.R
import com.midatec.files_sdcard.BuildConfig

/**
 * The app's shared helpers: preferences, dialogs, toasts, intents and sizes.
 */
class AdUtils {

    /**
     * Every companion member is exposed to Java as a static, and the two fields below are
     * process-wide state shared by all callers.
     */
    companion object {
        /**
         * Filled on the first getPreferences call; later calls reuse it whatever context they
         * pass.
         */
        @JvmField
        var sharedPreferences: SharedPreferences? = null

        /**
         * Holds the last toast from showToast so the next call can cancel it, making rapid
         * messages replace each other instead of queueing.
         */
        @JvmField
        var toast: Toast? = null

        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences {
            if (sharedPreferences == null) {
                if (BuildConfig.DEBUG) {
                    // Takes the class name from a frame of the current stack and keeps only the
                    // part after the last dot as the log tag, e.g. "ads.util.AdUtils" becomes
                    // "AdUtils".
                    val className = Thread.currentThread().stackTrace[3].className
                    val tag = className.substring(className.lastIndexOf(".") + 1)
                    Log.d(tag, "@@@@@@@@@@@@ " + "preference null, create first time")
                }
                // The package name plus "_preferences" is the same file name Android uses for
                // default shared preferences.
                sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
            }
            return sharedPreferences!!
        }

        @JvmStatic
        fun showMessageDialog(activity: AppCompatActivity, title: String?, message: String?) {
            // A dialog shown on a destroyed activity has no valid window, so nothing is shown in
            // that case.
            if (!activity.isDestroyed) {
                val builder = MaterialAlertDialogBuilder(activity)
                builder.setTitle(title)
                builder.setMessage(message)
                // A null listener means the button only dismisses the dialog.
                builder.setPositiveButton(activity.getString(R.string.ok), null)
                builder.create().show()
            }
        }

        @JvmStatic
        fun showConfirmDialog(activity: AppCompatActivity, title: String?, message: String, positiveText: String?, onConfirm: () -> Unit) {
            if (!activity.isDestroyed) {
                val builder = MaterialAlertDialogBuilder(activity)
                builder.setTitle(title)
                builder.setMessage(message)
                // onConfirm runs only on the positive button; Cancel or dismissing the dialog does
                // nothing.
                builder.setPositiveButton(positiveText) { _, _ -> onConfirm() }
                builder.setNegativeButton(activity.getString(R.string.cancel), null)
                builder.create().show()
            }
        }

        @JvmStatic
        fun startActivityOfClass(activity: AppCompatActivity, cls: Class<*>) {
            // Uses createIntentForActivity so both helpers build the same explicit intent.
            activity.startActivity(createIntentForActivity(activity, cls))
        }

        @JvmStatic
        fun createIntentForActivity(activity: AppCompatActivity, cls: Class<*>): Intent = Intent(activity, cls)

        @JvmStatic
        fun openPrivacyPolicy(activity: StorageAccessActivity) {
            // If no app can handle ACTION_VIEW, startActivity throws, and the user gets a toast
            // instead.
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/home/privacy_policy.html"))
                )
            } catch (e: Exception) {
                showToast(activity, "No browser found")
            }
        }

        /**
         * Q is API 29; the context argument is not read.
         */
        @JvmStatic
        fun isAndroid10OrLater(context: Context) = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        @JvmStatic
        fun openStorePage(activity: StorageAccessActivity) {
            try {
                // The market scheme targets an installed store app, using this app's own package
                // name as the id.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.applicationContext.packageName)
                )
                // Keeps the store screen off the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                // Unlike openPrivacyPolicy, a failure here gives the user no feedback.
                activity.startActivity(intent)
            } catch (e: Exception) {
            }
        }

        /**
         * Formats with locale-aware units, e.g. 1500 bytes gives about "1.5 kB".
         */
        @JvmStatic
        fun formatFileSize(context: Context, bytes: Long): String = Formatter.formatFileSize(context, bytes)

        @JvmStatic
        fun scanMediaFiles(context: Context, scanList: ArrayList<String>) {
            // An empty list returns early, so no scanner connection is opened.
            if (!scanList.isEmpty()) {
                val message = "scanMediaFile - scanList.size " + scanList.size
                if (BuildConfig.DEBUG) {
                    val className = Thread.currentThread().stackTrace[3].className
                    val tag = className.substring(className.lastIndexOf(".") + 1)
                    Log.d(tag, "@@@@@@@@@@@@ " + message)
                }
                // Null MIME types let the scanner infer the type from each path; the scan runs
                // asynchronously and its completion callback is ignored.
                MediaScannerConnection.scanFile(context, scanList.toTypedArray(), null) { _, _ -> }
            }
        }

        @JvmStatic
        fun showToast(activity: AppCompatActivity, message: String?) {
            // The previous toast is cancelled even when the activity is destroyed and no new one
            // is shown.
            toast?.cancel()
            if (!activity.isDestroyed()) {
                // apply shows the toast and stores it in the same step, ready for the next cancel.
                toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT).apply { show() }
            }
        }

        @JvmStatic
        fun enableEdgeToEdge(activity: StorageAccessActivity) {
            // Runs only on API 29 and later. The window is set up first (it draws behind the system
            // bars), then the bars are hidden until the user swipes them in.
            if (isAndroid10OrLater(activity)) {
                val windowControllerCompat = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
                WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                windowControllerCompat.hide(WindowInsetsCompat.Type.systemBars())
                // With this behavior a swipe shows the bars briefly over the content, and they
                // hide again by themselves.
                windowControllerCompat.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }

        /**
         * Gives "" when the key is unset; the elvis operator covers the platform-typed nullable
         * return of getString.
         */
        @JvmStatic
        fun getStorageTestRoot(context: Context): String = getPreferences(context).getString("storage_test_root", "") ?: ""

        /**
         * Reads the same preference file as getStorageTestRoot and also gives "" when unset.
         */
        @JvmStatic
        fun getStorageTestExternalUri(context: Context): String = getPreferences(context).getString("storage_test_external_uri", "") ?: ""
    }
}
