/*
 * Works out a folder's file count and total size as a Kotlin coroutine body written out by hand.
 * create binds a fresh copy to a continuation, and invoke runs that copy at once. invokeSuspend
 * has no suspension point, so it runs straight through. It fills item.folderInfo, marks it
 * calculated and removes the path from FolderScanRegistry.scanningPaths on the main thread. It
 * then launches UpdateStatsCoroutine in the activity's lifecycle scope to show the result.
 */
package app.folder;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.utils.MiscUtils;
import com.midatec.files_sdcard.activity.ScanningActivity;
import filter.ExtensionFilter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import model.FileItem;

import java.io.File;
import java.util.Vector;

/**
 * Counts a folder's files and size into the item's folderInfo, under the saved type filter, off
 * the main thread; then UpdateStatsCoroutine shows the figures on the main thread.
 */
public final class FolderScanCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final ScanningActivity activity;
    public final FileItem item;

    public FolderScanCoroutine(ProgressBar progressBar, TextView statusText, ScanningActivity activity, FileItem item, Continuation continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FolderScanCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FolderScanCoroutine(this.progressBar, this.statusText, this.activity, this.item, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure instead of starting normally.
        ResultKt.throwOnFailure(obj);
        File folder = new File(this.item.path);
        // An empty extension list means no type filter is saved, so every file counts; otherwise
        // only files with a listed extension do.
        Vector<String> extensions = ExtensionFilter.getExtensions(this.activity);
        if (extensions.isEmpty()) {
            MiscUtils.countFilesRecursive(folder, this.item.folderInfo);
        } else {
            MiscUtils.countFilesByExtension(folder, this.item.folderInfo, extensions);
        }
        // Set only after counting returns, so the flag never marks partial totals as done.
        this.item.folderInfo.isCalculated = true;
        // Copied to a local so the posted lambda removes this path even if item.path is changed
        // before it runs.
        final String path = this.item.path;
        // The shared ArrayList has no locking, so the removal is posted to the main thread rather
        // than done on this worker.
        this.activity.runOnUiThread(() -> FolderScanRegistry.scanningPaths.remove(path));
        // The lifecycle scope cancels the update if the activity is destroyed first, and
        // Dispatchers.getMain runs it on the UI thread, where the views may be touched.
        CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this.activity);
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new UpdateStatsCoroutine(this.progressBar, this.statusText, this.activity, this.item, null));
        return Unit.INSTANCE;
    }
}
