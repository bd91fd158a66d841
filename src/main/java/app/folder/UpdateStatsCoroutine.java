package app.folder;

import android.widget.ProgressBar;
import android.widget.TextView;

import ads.util.AdUtils;
import app.scan.StorageAccessActivity;
import common.UnitValue;
import continuation.Resumable;
import coroutine.SuspendBlock;
import files.FileItem;
import functions.Callback2;
import scope.TaskScope;

/**
 * Hides the progress bar and shows the folder's size summary. Since it touches views, it must run
 * on the main thread.
 */
public final class UpdateStatsCoroutine extends SuspendBlock implements Callback2 {
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final FileItem sizeResult;
    public final StorageAccessActivity owner;

    public UpdateStatsCoroutine(ProgressBar progressBar2, TextView textView, StorageAccessActivity storageAccessActivity, FileItem fileItem, Resumable continuation) {
        super(2, continuation);
        this.progressBar = progressBar2;
        this.statusText = textView;
        this.sizeResult = fileItem;
        this.owner = storageAccessActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Every invocation runs on a fresh copy made by create, with the same views and data.
        return ((UpdateStatsCoroutine) create((TaskScope) scope, (Resumable) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new UpdateStatsCoroutine(this.progressBar, this.statusText, this.owner, this.sizeResult, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AdUtils.throwIfFailure(obj);
        String str;
        this.progressBar.setVisibility(8);
        // e.g. fileCount 3 shows "<formatted size>, 3 file(s)". A count of 0 or below shows "0".
        if (this.sizeResult.folderInfo.fileCount > 0) {
            str = AdUtils.formatFileSize2(this.owner, this.sizeResult.folderInfo.totalSize) + ", " + this.sizeResult.folderInfo.fileCount + " file(s)";
        } else {
            str = "0";
        }
        this.statusText.setText(str);
        return UnitValue.INSTANCE;
    }
}
