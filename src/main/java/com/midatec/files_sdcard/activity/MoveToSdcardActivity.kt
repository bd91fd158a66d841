/*
 * The transfer state lives in the companion's moveTask, so it survives both rotation and leaving
 * the screen. Each screen instance registers itself as pendingActivity to receive updates and
 * unregisters in onDestroy. onCreate either reattaches to that state or checks for an SD card and
 * starts a new transfer. The new transfer runs on a main-thread scope that is not tied to the
 * activity. showTransfer copies the state's saved fields into the views.
 */
package com.midatec.files_sdcard.activity

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import ads.util.AdUtils
import app.folder.ScanState
import app.scan.MoveToSdcardJob
import app.scan.MoveTransferState
import app.scan.StorageAccessActivity
import com.midatec.files_sdcard.R
import com.midatec.files_sdcard.databinding.MoveToSdcardActivityBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import storage.sdcard.SdcardPaths

/**
 * The transfer screen: copies or moves ScanState.transferPaths to the SD card (extra isMove) and shows
 * its progress. The transfer outlives the screen; opening the screen again while it runs shows it.
 */
class MoveToSdcardActivity : StorageAccessActivity() {

    lateinit var binding: MoveToSdcardActivityBinding
    var transferDialog: AlertDialog? = null

    companion object {
        // the running (or last) transfer
        var moveTask: MoveTransferState? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MoveToSdcardActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolBar)
        setupActionBar(supportActionBar)
        updateWinInsets(binding.root)
        // Tied to the lifecycle scope, so banner loading stops with the screen.
        lifecycleScope.launch { MoveToSdcardJob().loadBanner(this@MoveToSdcardActivity) }

        val task = moveTask
        // A running transfer, or the one this screen showed before it was recreated, is shown again.
        if (task != null && (task.isActive || savedInstanceState != null)) {
            task.pendingActivity = this
            supportActionBar?.setTitle(if (task.moveAll) R.string.move_to_sdcard else R.string.copy_to_sdcard)
            showTransfer(task)
            return
        }
        // Without the extra the screen copies rather than moves.
        val isMove = intent.getBooleanExtra("isMove", false)
        supportActionBar?.setTitle(if (isMove) R.string.move_to_sdcard else R.string.copy_to_sdcard)
        // With no SD card path the dialog shows and moveTask keeps its old value.
        if (SdcardPaths.INSTANCE.getSdcardPath(this).isEmpty()) {
            AdUtils.showMessageDialog(this, getString(R.string.message), getString(R.string.no_sdcard_on_this_device))
            return
        }
        // The paths are copied, so later edits to ScanState.transferPaths don't change this
        // transfer.
        val state = MoveTransferState(this, isMove, ArrayList(ScanState.transferPaths))
        state.pendingActivity = this
        moveTask = state
        // A plain Main scope, not lifecycleScope, so closing the screen does not cancel the
        // transfer.
        CoroutineScope(Dispatchers.Main).launch { MoveToSdcardJob().startTransfer(state) }
    }

    fun showTransfer(state: MoveTransferState) {
        binding.progressBar.progress = state.progress
        binding.progressText.text = state.progressText
        binding.statusText.text = state.statusText
        binding.detailText.text = state.detailText
    }

    override fun onDestroy() {
        // Clears the link only if it still points here, so a newer screen that took over stays
        // registered.
        if (moveTask?.pendingActivity == this) moveTask?.pendingActivity = null
        super.onDestroy()
    }
}
