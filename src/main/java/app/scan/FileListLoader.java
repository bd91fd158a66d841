package app.scan;

import ads.util.AdUtils;
import com.midatec.files_sdcard.activity.ScanningActivity;

import config.BuildConfig;

import filter.ExtensionFilter;

import logging.LogUtil;

import model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

/**
 * Lists path into activity.allItems, applying the activity's extension filter.
 */
public final class FileListLoader extends q6.g_2 implements x6.p_2 {
    public Object scope;
    public final ScanningActivity activity;
    public final String path;

    public FileListLoader(ScanningActivity scanningActivity, String str, o6.d_2 completion) {
        super(2, completion);
        this.activity = scanningActivity;
        this.path = str;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((FileListLoader) j(obj, (o6.d_2) obj2)).l(m6.g_2.a);
    }

    @Override
    public final o6.d_2 j(Object obj, o6.d_2 completion) {
        FileListLoader loader = new FileListLoader(this.activity, this.path, completion);
        // scope is set only here and l reads it, so l must run on an instance made by j, not by
        // the constructor alone.
        loader.scope = obj;
        return loader;
    }

    @Override
    public final Object l(Object obj) {
        g7.u_2 coroutineScope = (g7.u_2) this.scope;
        AdUtils.throwIfFailure(obj);
        ScanningActivity scanningActivity = this.activity;
        ArrayList allItems = scanningActivity.allItems;
        ArrayList items = new ArrayList();
        String currentPath = this.path;
        File directory = new File(currentPath);
        if (directory.isDirectory()) {
            // currentPath changes only for a directory; otherwise items stays empty and allItems
            // is cleared if the job is active.
            scanningActivity.currentPath = currentPath;
            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error, which also publishes an empty list.
            if (files != null) {
                // stable sorts: by name, then by hidden flag, then directories before files
                if (files.length > 1) {
                    // Arrays.sort on objects is stable, so the last sort decides and earlier ones
                    // break ties: b.txt, A.txt and hidden directory .h end as .h, A.txt, b.txt.
                    Arrays.sort(files, new FileSortComparator(0));
                }
                if (files.length > 1) {
                    Arrays.sort(files, new FileSortComparator(1));
                }
                if (files.length > 1) {
                    Arrays.sort(files, new FileSortComparator(2));
                }
                Vector extensions = ExtensionFilter.getExtensions(scanningActivity);
                // An empty extension list disables filtering and keeps every entry.
                if (extensions.isEmpty()) {
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        y6.g_2.b(file);
                        items.add(new FileItem(file));
                    }
                } else {
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        // Directories always pass the filter, whatever their name.
                        if (file.isDirectory()) {
                            items.add(new FileItem(file));
                        } else {
                            // The extension is lowercased with Locale.ROOT, so entries in
                            // extensions must be lowercase to match.
                            String extension = v6.a_2.S0(file).toLowerCase(Locale.ROOT);
                            y6.g_2.d(extension, "toLowerCase(...)");
                            if (extensions.contains(extension)) {
                                items.add(new FileItem(file));
                            }
                        }
                    }
                }
            }
        }
        // only publish the result while the coroutine is still active
        g7.u0_2 job = (g7.u0_2) coroutineScope.b().r(g7.t_2.n);
        // A missing job counts as active. When inactive, allItems keeps its old contents and the
        // path is only logged in debug builds.
        if (job != null ? job.a() : true) {
            allItems.clear();
            return allItems.addAll(items);
        }
        String message = "Not active :: " + currentPath;
        y6.g_2.e(message, "message");
        if (BuildConfig.DEBUG) {
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            String tag = LogUtil.shortClassName(6, 1, className, className, ".");
            LogUtil.log(tag, "substring(...)", "@@@@@@@@@@@@ ", message, tag);
        }
        return m6.g_2.a;
    }
}
