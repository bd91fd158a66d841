/*
 * Loads one directory's entries into the activity's shared item list as a coroutine body.
 * invokeSuspend lists the directory and orders the entries with three stable sorts. It then keeps
 * directories, plus files whose lowercase extension is in the configured filter. allItems is
 * replaced only if the coroutine's job is still active. currentPath changes only when the path is
 * a directory, and allItems is touched only at the very end.
 */
package app.scan;

import com.midatec.files_sdcard.activity.ScanningActivity;

import com.midatec.files_sdcard.BuildConfig;

import filter.ExtensionFilter;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

public final class FileListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ScanningActivity activity;
    public final String path;

    public FileListLoader(ScanningActivity scanningActivity, String path, Continuation completion) {
        super(2, completion);
        this.activity = scanningActivity;
        this.path = path;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileListLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        FileListLoader loader = new FileListLoader(this.activity, this.path, completion);
        // scope is set only here and invokeSuspend reads it, so it must run on an instance made by
        // create, not by the constructor alone.
        loader.scope = obj;
        return loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(obj);
        ScanningActivity scanningActivity = this.activity;
        // allItems is the activity's own list and is filled in place rather than replaced by a new
        // list.
        ArrayList allItems = scanningActivity.allItems;
        ArrayList items = new ArrayList();
        String currentPath = this.path;
        File directory = new File(currentPath);
        // If the path is not a directory, or listFiles returns null, items stays empty, and an
        // active job still clears allItems.
        if (directory.isDirectory()) {
            scanningActivity.currentPath = currentPath;
            File[] files = directory.listFiles();
            if (files != null) {
                // stable sorts: by name, then by hidden flag, then directories before files
                if (files.length > 1) {
                    Arrays.sort(files, new FileSortComparator(0));
                }
                if (files.length > 1) {
                    Arrays.sort(files, new FileSortComparator(1));
                }
                if (files.length > 1) {
                    // Each sort keeps the previous order among equal keys, so the last sort has
                    // the highest precedence. For directory c, file b and hidden file .a, the name
                    // sort gives .a, b, c, the hidden sort gives b, c, .a, and the file sort gives
                    // c, b, .a.
                    Arrays.sort(files, new FileSortComparator(2));
                }
                Vector extensions = ExtensionFilter.getExtensions(scanningActivity);
                // An empty filter keeps every entry, directories and files alike.
                if (extensions.isEmpty()) {
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        Intrinsics.checkNotNull(file);
                        items.add(new FileItem(file));
                    }
                } else {
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        // Directories always pass the filter.
                        if (file.isDirectory()) {
                            items.add(new FileItem(file));
                        } else {
                            String extension = FilesKt.getExtension(file).toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(extension, "toLowerCase(...)");
                            // The extension is lowercased but the filter entries are not, so an
                            // entry with capital letters never matches.
                            if (extensions.contains(extension)) {
                                items.add(new FileItem(file));
                            }
                        }
                    }
                }
            }
        }
        // only publish the result while the coroutine is still active
        Job job = coroutineScope.getCoroutineContext().get(Job.Key);
        // A context with no Job counts as active.
        if (job != null ? job.isActive() : true) {
            allItems.clear();
            // This path returns the Boolean from addAll, while the inactive path below returns
            // Unit.
            return allItems.addAll(items);
        }
        String message = "Not active :: " + currentPath;
        Intrinsics.checkNotNullParameter(message, "message");
        if (BuildConfig.DEBUG) {
            // Frame 3 of the stack trace is taken as the caller, and the tag keeps only the part
            // after the last dot, so a.b.Caller gives Caller.
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            String tag = className.substring(className.lastIndexOf(".") + 1);
            Log.d(tag, "@@@@@@@@@@@@ " + message);
        }
        return Unit.INSTANCE;
    }
}
