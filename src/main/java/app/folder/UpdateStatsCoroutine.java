/*
 * Coroutine body that shows a folder size result: it hides the progress bar and writes either the
 * formatted total size with the file count, or "0", into the status text. It touches views, which
 * Android allows only on the thread that created them.
 */
package app.folder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import ads.util.AdUtils;
import app.scan.StorageAccessActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import model.FileItem;

public final class UpdateStatsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final FileItem sizeResult;
    public final StorageAccessActivity owner;

    public UpdateStatsCoroutine(ProgressBar progressBar2, TextView textView, StorageAccessActivity storageAccessActivity, FileItem fileItem, Continuation continuation) {
        super(2, continuation);
        this.progressBar = progressBar2;
        this.statusText = textView;
        this.sizeResult = fileItem;
        this.owner = storageAccessActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateStatsCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create gives the new instance the same views, activity and FileItem, so the counts are
        // read when the body runs, not when it is built.
        return new UpdateStatsCoroutine(this.progressBar, this.statusText, this.owner, this.sizeResult, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String str;
        this.progressBar.setVisibility(View.GONE);
        // A count of 0 skips formatting: e.g. 3 files give the formatted size plus ", 3 file(s)",
        // while a folder with no files shows "0".
        if (this.sizeResult.folderInfo.fileCount > 0) {
            str = AdUtils.formatFileSize(this.owner, this.sizeResult.folderInfo.totalSize) + ", " + this.sizeResult.folderInfo.fileCount + " file(s)";
        } else {
            str = "0";
        }
        this.statusText.setText(str);
        return Unit.INSTANCE;
    }
}
