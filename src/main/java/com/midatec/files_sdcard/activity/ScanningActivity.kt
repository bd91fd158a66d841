/*
 * Runs the main browsing screen: once storage access is held, it lists folders starting at the
 * external storage root, lets the user pick files and folders while keeping a running count and
 * byte total, and passes confirmed copy, move or delete requests to step objects. Every folder
 * change goes through navigateTo, which records currentPath and runs an ActivityCoroutine on the
 * lifecycle scope. refreshList first resets the path to the root, and goUpDirectory trims off the
 * last path segment. The selection lives in selectedPaths, selectedCount and totalSize;
 * toggleItemSelection keeps them in step, clearSelection resets them, and updateTitle shows them
 * in the toolbar subtitle. Access starts in onCreate through askForStorageAccess, and a granted
 * result leads to onStorageAccessGranted, which loads the storage summary and the listing.
 */
package com.midatec.files_sdcard.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.midatec.files_sdcard.R
import com.midatec.files_sdcard.databinding.ScanningActivityBinding
import com.midatec.files_sdcard.settings.MySettingsActivity
import com.midatec.files_sdcard.BuildConfig
import app.ads.client.ScanFilterState
import app.folder.FolderScanRegistry
import app.scan.ActivityCoroutine
import app.folder.MultiTypeHolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.midatec.files_sdcard.databinding.FileItemBinding
import model.FileItem
import app.scan.MoveTransferState
import storage.sdcard.SdcardPaths
import app.scan.FileItemAdapter
import app.scan.StorageAccessActivity
import ads.util.AdUtils

/**
 * Overrides the onPermissionGranted and startScan hooks of StorageAccessActivity and keeps all
 * listing and selection state in the fields below.
 */
class ScanningActivity : StorageAccessActivity() {

    /**
     * Assigned at the start of onCreate; any method that touches views before that throws, because
     * the property is lateinit.
     */
    lateinit var binding: ScanningActivityBinding
    /**
     * Byte total of the current selection. A selected folder adds its folderInfo.totalSize rather
     * than a file size.
     */
    var totalSize = 0L
    /**
     * Counts files, not entries, so it can exceed selectedPaths.size: one file plus a folder whose
     * fileCount is 4 gives 5 while selectedPaths holds 2.
     */
    var selectedCount = 0
    /**
     * Starts as true, so a grant that arrives before either button is pressed replays confirmMove.
     */
    var moveRequested = true
    var adapter: FileItemAdapter? = null
    val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the job started by the latest navigateTo; goUpDirectory cancels it before it loads the
     * parent folder.
     */
    var loadJob: Job? = null
    /**
     * Empty until refreshList resolves the storage root. updateList reads it for the breadcrumb
     * title and subtitle.
     */
    @JvmField var currentPath: String = ""
    @JvmField val allItems = arrayListOf<FileItem>()

    // selected paths
    @JvmField val selectedPaths = arrayListOf<String>()
    var fileOperation: MoveTransferState? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Sets up views before any access check, because askForStorageAccess and the later listing
     * both depend on binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScanningActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setTitle(R.string.app_name)
        updateWinInsetsForStatusBarScrim(binding.statusBarScrim)
        updateWinInsetsForBottomOnly(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.progressBar1.visibility = View.GONE
        binding.breadCrumb.breadCrumbBack.setOnClickListener {
            // The Boolean that goUpDirectory returns is ignored here, so pressing back at the root
            // simply does nothing.
            lifecycleScope.launch { goUpDirectory() }
        }

        // askForStorageAccess returns true while access is still missing, so everything in
        // this block, including the rating prompt, runs only once storage access is already held.
        if (!askForStorageAccess()) {
            SdcardPaths.checkSdcardReadable(this)
            // A move started earlier may still be running. In that case this screen hands over to
            // MoveToSdcardActivity and does not load a listing.
            val task = MoveToSdcardActivity.moveTask
            if (task != null && task.isActive) {
                // a move is still running, show its progress instead
                if (BuildConfig.DEBUG) {
                    // Builds the log tag from the class at stack depth 3, so a frame from
                    // com.midatec.files_sdcard.activity.ScanningActivity gives the tag
                    // "ScanningActivity".
                    val className = Thread.currentThread().stackTrace[3].className
                    val tag = className.substring(className.lastIndexOf(".") + 1)
                    Log.d(tag, "@@@@@@@@@@@@ " + "Already asynk task running")
                }
                val intent = AdUtils.createIntentForActivity(
                    this@ScanningActivity,
                    MoveToSdcardActivity::class.java
                )
                startActivity(intent)
                // finish() only schedules closing; execution continues into the rating block
                // below.
                finish()
            } else {
                if (BuildConfig.DEBUG) {
                    val className = Thread.currentThread().stackTrace[3].className
                    val tag = className.substring(className.lastIndexOf(".") + 1)
                    Log.d(tag, "@@@@@@@@@@@@ " + "Fresh running")
                }
                observeStorageInfo()
                refreshList()
                MultiTypeHolder(this@ScanningActivity)
            }
            // A stored "status" of true disables the prompt for good. It is set by the dialog's
            // positive button and by the rate menu item.
            if (!AdUtils.getPreferences(this).getBoolean("status", false)) {

                val preferences = AdUtils.getPreferences(this)
                val value = preferences.getInt("value", 1)
                // The counter starts at 1 and rises by one on each onCreate with access held, so
                // the dialog appears on the launch that reads 8. If the dialog is dismissed
                // without a button, the value stays 8 and the dialog returns on the next launch.
                if (value == 8) {
                    val builder = MaterialAlertDialogBuilder(this)
                    val msg = getString(R.string.rating_string)
                    builder.setMessage(msg)
                    builder.setPositiveButton(getString(R.string.yes)) { _, _ ->
                        AdUtils.openStorePage(this)
                        val edit = AdUtils.getPreferences(this).edit()
                        edit.putBoolean("status", true)
                        edit.apply()
                    }
                    // "Not now" puts the counter back to 1, which restarts the count toward the
                    // next prompt.
                    builder.setNegativeButton(getString(R.string.not_now)) { _, _ ->
                        val edit = AdUtils.getPreferences(this).edit()
                        edit.putInt("value", 1)
                        edit.apply()
                    }
                    builder.create().show()
                } else {
                    val newValue = value + 1
                    val edit = AdUtils.getPreferences(this).edit()
                    edit.putInt("value", newValue)
                    edit.apply()
                }
            }
        }
        // Runs whether or not access is held, so the subtitle starts empty when nothing is
        // selected.
        lifecycleScope.launch(Dispatchers.Main) {
            updateTitle()
        }

        binding.moveSdcardButton.setOnClickListener {
            confirmMove()
        }
        binding.copySdcardButton.setOnClickListener {
            confirmCopy()
        }
        binding.deleteButton.setOnClickListener {
            // While busy, the press does nothing. When idle with nothing selected it shows a
            // toast, and otherwise ScanningClickListener handles it with mode 3.
            if (!isBusy() && selectedPaths.isEmpty()) {
                val msg = getString(R.string.no_items_selected)
                AdUtils.showToast(this, msg)
            } else if (!isBusy()) app.scan.ScanningClickListener(this, 3).onClick(it)
        }
    }

    // returns true when there is no parent folder to go back to
    suspend fun goUpDirectory(): Boolean {
        // Trace: "/storage/emulated/0/DCIM/Camera" becomes "/storage/emulated/0/DCIM", and at
        // "/storage/emulated/0" (the root) the method returns true and leaves the path as it is.
        val previousPath = currentPath
        // The root is read on the IO dispatcher; the comparison and path changes that follow run
        // back on the caller's context.
        val rootPath = withContext(Dispatchers.IO) {
            Environment.getExternalStorageDirectory().absolutePath
        }
        if (previousPath != rootPath) {
            val lastSlash = currentPath.lastIndexOf("/")
            if (currentPath.length > lastSlash && lastSlash >= 0) {
                currentPath = currentPath.substring(startIndex = 0, endIndex = lastSlash)
                // Cancels any listing still loading, so a slow load of the child folder cannot
                // finish after the parent's.
                loadJob?.cancel()
                navigateTo(currentPath)
                return false
            }
        }
        return true
    }

    /**
     * moveRequested is true after confirmMove and false after confirmCopy, so a late grant replays
     * whichever action was last requested.
     */
    override fun onPermissionGranted() = if (moveRequested) confirmMove() else confirmCopy()

    // returns true when access still has to be granted
    fun askForStorageAccess(): Boolean {
        // From API 30 (R) the all-files-access check is used; older versions fall back to the
        // runtime read and write permissions.
        val sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                val allFilesAccessMessage =
                    getString(R.string.please_allow_access_to_all_files_to_lock_and_unlock_your_files)
                // The dialog is skipped on a destroyed activity, but true is still returned, so
                // onCreate does not load a listing.
                if (!isDestroyed) {
                    val builder = MaterialAlertDialogBuilder(this)
                    builder.setTitle("All files Access")
                    builder.setMessage(allFilesAccessMessage)
                    builder.setCancelable(false)
                    builder.setPositiveButton("Grant Access") { _, _ ->
                        app.scan.ScanningStepAction(this, 0).invoke()
                    }
                    builder.create().show()
                }
                return true
            }
        } else {
            var needsRead = false
            var needsWrite = false
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                needsRead = true
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                needsWrite = true
            }
            val permissionLog = "needsRead :: $needsRead, $needsWrite"
            if (BuildConfig.DEBUG) {
                val className = Thread.currentThread().stackTrace[3].className
                val tag = className.substring(className.lastIndexOf(".") + 1)
                Log.d(tag, "@@@@@@@@@@@@ $permissionLog")
            }
            if (needsRead || needsWrite) {
                // Both permissions are requested even if only one is missing. Request code 2909 is
                // matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    2909
                )
                return true
            }
        }
        return false
    }

    /**
     * Replaces loadJob with a new main-thread job without cancelling the old one. The progress bar
     * is hidden before ActivityCoroutine runs, so isBusy reads false from that point.
     */
    fun navigateTo(path: String) {
        loadJob = lifecycleScope.launch(Dispatchers.Main) {
            currentPath = path
            binding.progressBar1.visibility = View.GONE
            ActivityCoroutine(0, path, this, this@ScanningActivity).run()
        }
    }

    // true while a folder listing is still loading
    fun isBusy(): Boolean = binding.progressBar1.visibility == View.VISIBLE

    /**
     * Files toggle their selection in place. Opening a folder first clears the selection without a
     * redraw, so a selection never spans two folders.
     */
    fun onItemClick(bind: FileItemBinding, item: FileItem) {
        if (item.isFile) toggleItemSelection(item, bind, true) else {
            // clear selection and open the folder
            clearSelection(false)
            navigateTo(item.path)
        }
    }


    /**
     * Counters and selectedPaths are always reset. Item flags and the list are reset only when
     * forceNotify is true, as the filter menu requests.
     */
    fun clearSelection(forceNotify: Boolean) {
        selectedPaths.clear()
        totalSize = 0L
        selectedCount = 0
        updateTitle()
        if (forceNotify) {
            for (p in allItems) p.isSelected = false
            updateList(true)
        }
    }


    /**
     * Repeats the fresh-start branch of onCreate after a runtime grant, but without the check for
     * a running move task.
     */
    fun onStorageAccessGranted() {
        if (BuildConfig.DEBUG) {
            val className = Thread.currentThread().stackTrace[3].className
            val tag = className.substring(className.lastIndexOf(".") + 1)
            Log.d(tag, "@@@@@@@@@@@@ " + "Permission Granted")
        }
        SdcardPaths.checkSdcardReadable(this)
        observeStorageInfo()
        refreshList()
    }


    fun onPermissionDenied() {
        if (BuildConfig.DEBUG) {
            val className = Thread.currentThread().stackTrace[3].className
            val tag = className.substring(className.lastIndexOf(".") + 1)
            Log.d(tag, "@@@@@@@@@@@@ " + "Permission Denied")
        }
        val msg = getString(R.string.without_this_permission_app_will_never_work)
        AdUtils.showToast(this, msg)
        // Finishing waits 1000 ms, which leaves the toast on screen before the activity closes.
        Handler(Looper.getMainLooper()).postDelayed(
            { finish() }, 1000L
        )
    }

    /**
     * Stops silently while busy or when checkStoragePermission() returns true. With an empty
     * selection it only shows a toast.
     */
    fun confirmCopy() {
        // moveRequested is set before the early returns so onPermissionGranted can replay this action.
        moveRequested = false
        if (isBusy() || checkStoragePermission()) return
        if (selectedPaths.isEmpty()) {
            val msg = getString(R.string.no_items_selected)
            AdUtils.showToast(this, msg)
            return
        }
        // selectedCount includes files inside selected folders, so picking one folder of 12 files
        // reads "12 …".
        val msg = "$selectedCount ${getString(R.string.files_selected_want_to_copy)}"
        AdUtils.showConfirmDialog(
            this,
            getString(R.string.confirm), msg, getString(R.string.yes)
        ) {
            app.scan.ScanningStepAction(this, 2).invoke()
        }
    }


    /**
     * Same guards as confirmCopy, plus a warning step for folders whose move may affect other
     * apps.
     */
    fun confirmMove() {
        moveRequested = true
        if (isBusy() || checkStoragePermission()) return
        if (selectedPaths.isEmpty()) {
            val msg = getString(R.string.no_items_selected)
            AdUtils.showToast(this, msg)
            return
        }

        // selected folders whose move may affect other apps:
        // the 'Android' folder, its contents outside 'Android/media', and hidden folders
        val riskyFolderNames = ArrayList<String>()
        // "/storage/emulated/0/Android" matches by its ending, ".../Android/data/x" matches by
        // containing "/Android/", and ".../Android/media/x" matches only if hidden. Plain files
        // never match.
        for (p in selectedPaths) {
            val file = File(p)
            if (file.isDirectory && (
                        file.absolutePath.endsWith("/Android") ||
                                (file.absolutePath.contains("/Android/") &&
                                        !file.absolutePath.contains("/Android/media")) ||
                                file.isHidden)
            ) riskyFolderNames.add(file.name)
        }

        if (!riskyFolderNames.isEmpty()) {
            // Folders "data" and ".cache" produce a blank line followed by "-> data" and "->
            // .cache", each on its own line.
            var folderListText: String = "\n"
            for (folderName in riskyFolderNames) folderListText += "\n" + "-> " + folderName
            val title =
                getString(R.string.be_careful)
            val msg = (getString(R.string.if_you_move_this_files_may_affect_some_apps)
                    + " " + folderListText)
            AdUtils.showConfirmDialog(
                this, title, msg, getString(R.string.i_know)
            ) {
                showMoveConfirmation()
            }
        } else showMoveConfirmation()
    }


    /**
     * Reached directly or after the warning is accepted; confirming runs ScanningStepAction in
     * mode 3.
     */
    fun showMoveConfirmation() {
        val msg = "$selectedCount ${getString(R.string.files_selected_want_to_move)}"
        AdUtils.showConfirmDialog(
            this,
            getString(R.string.confirm),
            msg,
            getString(R.string.yes)
        ) {
            app.scan.ScanningStepAction(this, 3).invoke()
        }
    }




    /**
     * Callers set isFile from the item type. For a folder, the counters change by its folderInfo
     * totals instead of by one file.
     */
    fun toggleItemSelection(
        item: FileItem,
        holder: FileItemBinding,
        isFile: Boolean,
    ) {
        val isSelected = item.isSelected
        val size = item.size
        val path = item.path

        // Unselecting restores the plain icon and typeface, and the text color again depends on
        // whether the item is hidden.
        if (isSelected) {
            holder.multiselectIcon.setImageResource(R.drawable.untic)
            holder.titleText.typeface = Typeface.DEFAULT
            holder.fileInfoText.setTextColor(
                getColor(if (item.isHidden) R.color.hidden_text_color else R.color.normal_text_color)
            )
            item.isSelected = false
            selectedPaths.remove(path)
            if (isFile) {
                // Trace: deselecting a 2048-byte file from totals 5 and 10240 leaves 4 and 8192.
                totalSize -= size
                selectedCount--
            } else {
                val desc = item.folderInfo
                // Subtracts the same folderInfo values that were added on select, which holds only
                // if folderInfo has not changed in between.
                selectedCount -= desc.fileCount
                totalSize -= desc.totalSize
            }
        } else {
            holder.multiselectIcon.setImageResource(R.drawable.tic)
            holder.titleText.typeface = Typeface.DEFAULT_BOLD
            holder.fileInfoText.setTextColor(getColor(R.color.accent_color))
            item.isSelected = true
            selectedPaths.add(path)
            if (isFile) {
                totalSize += size
                selectedCount++
            } else {
                val desc = item.folderInfo
                selectedCount += desc.fileCount
                totalSize += desc.totalSize
            }
        }
        updateTitle()
    }


    /**
     * Shows the progress bar, so isBusy reads true until navigateTo's job hides it again.
     */
    fun refreshList() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.progressBar1.visibility = View.VISIBLE
            // Resolves the root off the main thread, then navigateTo starts another coroutine for
            // the listing.
            currentPath = withContext(Dispatchers.IO) {
                Environment.getExternalStorageDirectory().absolutePath
            }
            navigateTo(currentPath)
        }
    }


    /**
     * With quick false, the list shows again only after the next layout pass; with quick true, it
     * shows at once.
     */
    fun updateList(quick: Boolean) {
        binding.noItems.visibility = if (allItems.isEmpty()) View.VISIBLE else View.GONE
        // hide the list until it is refreshed
        binding.recyclerView.visibility = View.INVISIBLE
        val current = adapter
        if (current != null && binding.recyclerView.adapter != null) {
            // Clearing and notifying comes first, then FolderScanRegistry.scanningPaths is
            // cleared, then the fresh items are inserted; this gives one full reset followed by
            // one range insert.
            current.items.clear()
            current.notifyDataSetChanged()
            FolderScanRegistry.scanningPaths.clear()
            current.items.addAll(allItems)
            current.notifyItemRangeInserted(0, allItems.size)
        } else {
            // First call, or the RecyclerView lost its adapter: a new adapter is created from
            // allItems and attached.
            val newAdapter = FileItemAdapter(this@ScanningActivity, allItems)
            adapter = newAdapter
            binding.recyclerView.adapter = newAdapter
        }

        // The breadcrumb is filled in a posted coroutine, so it shows currentPath as it is when
        // the coroutine runs.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.breadCrumb.breadCrumbTitle.text = File(currentPath).name
            binding.breadCrumb.breadCrumbSubTitle.text = currentPath
        }

        if (!quick) binding.recyclerView.post {
            binding.recyclerView.visibility = View.VISIBLE
        }  // quick refresh shows the list immediately
        else
            binding.recyclerView.visibility = View.VISIBLE
    }


    /**
     * Example subtitle: 4 files totalling 3 MB read "4", the no_of_files_selected text, and the
     * size as formatted by AdUtils.formatFileSize.
     */
    fun updateTitle() {
        if (selectedPaths.isNotEmpty()) {
            supportActionBar?.setTitle(R.string.app_name)
            supportActionBar?.subtitle =
                (selectedCount.toString() + " " + getString(R.string.no_of_files_selected)
                        + " " + (AdUtils.formatFileSize(this, totalSize))
                        )
        } else {
            supportActionBar?.setTitle(R.string.app_name)
            supportActionBar?.subtitle = ""
        }
    }

    /**
     * Reads StatFs on IO, then updates the used-space label and bar on the main thread.
     */
    fun observeStorageInfo() {
        lifecycleScope.launch(Dispatchers.Main) {
            val stat = withContext(Dispatchers.IO) {
                StatFs(Environment.getExternalStorageDirectory().path)
            }
            // Trace: 64 GB total with 16 GB available gives 48 GB used, and 48 * 100 / 64 = 75
            // percent. Multiplying first keeps the integer result from rounding to 0.
            val used = stat.totalBytes - stat.availableBytes
            binding.storageInfo.phoneMemorySize.text =
                AdUtils.formatFileSize(this@ScanningActivity, used)
            // A zero total would divide by zero, so in that case the bar is left unchanged.
            if (stat.totalBytes > 0) {
                binding.storageInfo.phoneMemoryProgressbar.progress =
                    (used * 100 / stat.totalBytes).toInt()
            }
        }
    }

    /**
     * refreshList launches its own coroutine, so this only posts that start onto the main
     * dispatcher.
     */
    override fun startScan() {
        lifecycleScope.launch(Dispatchers.Main) {
            refreshList()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.scanning_activity_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * Rate opens the store page and also turns the launch rating prompt off for good.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_rate -> {
                AdUtils.openStorePage(this)
                val edit = AdUtils.getPreferences(this@ScanningActivity).edit()
                edit.putBoolean("status", true)
                edit.apply()

            }

            R.id.action_settings -> {
                startActivity(
                    AdUtils.createIntentForActivity(
                        this,
                        MySettingsActivity::class.java
                    )
                )
            }

            R.id.action_share_app -> {
                val shareBody = getString(R.string.share_app_msg)
                try {
                    // Falls back to a built-in greeting when share_app_msg is empty, then appends
                    // the store listing URL for this package.
                    val text =
                        (shareBody.ifEmpty {
                            "Hi, Look at this great utility app" + "\n"
                        }
                                + " " + "\n" + "https://play.google.com/store/apps/details?id="
                                + applicationContext.packageName)
                    val intent = Intent().setAction(Intent.ACTION_SEND)
                    intent.putExtra(ShareCompat.EXTRA_CALLING_PACKAGE, packageName)
                    intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", packageName)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    var activity: Activity? = null
                    var context: Context = this
                    // Walks the base contexts down to an Activity; because this screen is itself
                    // an Activity, the first check matches.
                    while (context is ContextWrapper) {
                        if (context is Activity) {
                            activity = context
                            break
                        }
                        context = context.baseContext
                    }
                    if (activity != null) {
                        val extraActivity = activity.componentName
                        intent.putExtra(
                            ShareCompat.EXTRA_CALLING_ACTIVITY,
                            extraActivity
                        )
                        intent.putExtra(
                            "android.support.v4.app.EXTRA_CALLING_ACTIVITY",
                            extraActivity
                        )
                    }
                    intent.setType("text/plain")
                    intent.putExtra(Intent.EXTRA_TEXT, text as CharSequence)
                    intent.setAction(Intent.ACTION_SEND)
                    intent.removeExtra(Intent.EXTRA_STREAM)
                    intent.setClipData(null)
                    // Clears the read-URI grant flag, which together with the removed stream and
                    // clip data leaves a text-only share.
                    intent.flags = intent.getFlags() and (Intent.FLAG_GRANT_READ_URI_PERMISSION.inv())
                    startActivity(Intent.createChooser(intent, "Share"))
                } catch (e: Exception) {

                }
            }

            R.id.action_filter -> {
                // Clears the selection with a redraw before ScanFilterState is constructed, so no
                // stale checkmarks remain.
                clearSelection(true)
                ScanFilterState(this@ScanningActivity)
            }

            R.id.action_privacy_policy -> {
                AdUtils.openPrivacyPolicy(this)
            }

            else -> {

            }
        }
        // The superclass is still called, but this method returns false for every item.
        super.onOptionsItemSelected(item)
        return false
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            2909 -> {
                // grantResults follows the order requested, so index 0 is WRITE_EXTERNAL_STORAGE.
                // An empty array, as when the request is interrupted, counts as denied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) onStorageAccessGranted() else onPermissionDenied()
            }
        }
    }
}
