/*
 * Gathers or counts the files under a directory tree, formats a millisecond duration as a clock
 * string, and copies or deletes files and folders. Copy, folder creation and delete each take one
 * of two routes: plain java.io, or, when the preferences hold "storage_test_root" and the path
 * starts with the storage test root, DocumentFile operations through the stored tree uri.
 * findDocument links these routes by mapping a File path to a DocumentFile one name at a time.
 * Copies report each written chunk and each finished file to a ProgressTracker.
 */
package app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import ads.util.AdUtils;

import progress.ProgressTracker;

import com.midatec.files_sdcard.activity.MoveToSdcardActivity;

import com.midatec.files_sdcard.BuildConfig;

import folders.FileCollection;
import model.FolderInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Vector;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;

public abstract class MiscUtils {
    public static boolean loadingFlag = false;

    /**
     * Depth-first walk that adds every regular file below directory to collector and adds its
     * length to totalSize; nothing is reset first, so a reused collector keeps adding to earlier
     * totals. A path that is not a directory, or whose listing fails and gives null, adds nothing.
     */
    public static void collectFiles(File directory, FileCollection collector) {
        if (!directory.isDirectory()) return;

        File[] files = directory.listFiles();
        if (files == null) return;

        for (File file : files) {
            if (file.isDirectory()) {
                collectFiles(file, collector); // Recursive call for directories
            } else {
                collector.files.add(file);
                collector.totalSize += file.length();
            }
        }
    }

    /**
     * Same walk as collectFiles, but keeps only files whose extension is in extensions.
     */
    public static void collectFilesByExtension(File directory, FileCollection collector, Vector<String> extensions) {
        if (!directory.isDirectory()) return;

        File[] files = directory.listFiles();
        if (files == null) return;

        for (File file : files) {
            if (file.isDirectory()) {
                collectFilesByExtension(file, collector, extensions); // recursive
            } else {
                // getExtension gives the text after the last dot, or an empty string if there is
                // none, so "Song.MP3" becomes "mp3"; extensions must therefore hold lowercase
                // names without the dot.
                String extension = FilesKt.getExtension(file).toLowerCase(Locale.ROOT);
                if (extensions.contains(extension)) {
                    collector.files.add(file);
                    collector.totalSize += file.length();
                }
            }
        }
    }

    /**
     * Counts every regular file below directory into info, adding to whatever fileCount and
     * totalSize it already holds.
     */
    public static void countFilesRecursive(File directory, FolderInfo info) {
        if (!directory.isDirectory()) return;

        File[] files = directory.listFiles();
        if (files == null) return;

        for (File file : files) {
            if (file.isDirectory()) {
                countFilesRecursive(file, info); // Recursive call for directories
            } else {
                info.totalSize += file.length();
                info.fileCount++;
            }
        }
    }

    /**
     * Extension-filtered version of countFilesRecursive, with the same lowercase, dot-free
     * matching as collectFilesByExtension.
     */
    public static void countFilesByExtension(File directory, FolderInfo info, Vector<String> extensions) {
        if (!directory.isDirectory()) return;

        File[] files = directory.listFiles();
        if (files == null) return;

        for (File file : files) {
            if (file.isDirectory()) {
                countFilesByExtension(file, info, extensions);
            } else {
                String extension = FilesKt.getExtension(file).toLowerCase(Locale.ROOT);
                if (extensions.contains(extension)) {
                    info.totalSize += file.length();
                    info.fileCount++;
                }
            }
        }
    }

    /**
     * Whole seconds only: 3725000 ms gives 3725 s, so 5 s, 2 min and 1 h, which formats as
     * "1:02:05"; 65000 ms has no hours and gives "01:05".
     */
    public static final String formatDuration(final int millis) {
        final int totalSeconds = millis / 1000;
        final int seconds = totalSeconds % 60;
        final int minutes = totalSeconds / 60 % 60;
        final int hours = totalSeconds / 3600;
        return (hours > 0) ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static boolean copyFileToSdcard(MoveToSdcardActivity activity, File source, File destFolder, final ProgressTracker progressTracker) {
        String sourcePath = source.getAbsolutePath();
        // The copy goes into the parent of destFolder, not destFolder itself, so a destFolder of
        // /x/Music places the file in /x.
        String destPath = destFolder.getParent();
        return copyFileOrDirectory(activity, sourcePath, destPath, progressTracker);
    }

    /**
     * Copies one file, or a directory tree, into destDir under the source's own name. Both paths
     * must exist: a file source needs destDir to be a directory, otherwise the result is false.
     */
    public static boolean copyFileOrDirectory(MoveToSdcardActivity activity, String sourcePath, String destDir, final ProgressTracker progressTracker) {
        File src = new File(sourcePath);
        File dest = new File(destDir);
        String newPath;
        File newFile;
        int length;
        if (src.isFile() && dest.isDirectory()) {
            newPath = new File(sourcePath).getName();
            newFile = new File(destDir + "/" + newPath);
            // The DocumentFile route applies only when a storage test root is stored and destDir
            // lies under it; every other destination is written with plain file streams.
            if (AdUtils.getPreferences(activity).contains("storage_test_root")
                    && destDir.startsWith(AdUtils.getStorageTestRoot(activity))) {
                try {
                    // With create set, missing parent folders and the target file are made; an
                    // existing file of that name is found and opened instead.
                    DocumentFile multiTypeHolder = findDocument(activity, newFile, false, true);
                    if (multiTypeHolder == null) {
                        return false;
                    }
                    ContentResolver contentResolver = activity.getContentResolver();
                    OutputStream outputStream = contentResolver.openOutputStream(multiTypeHolder.getUri());
                    if (outputStream == null) {
                        return false;
                    }
                    try {
                        FileInputStream inputStream = new FileInputStream(src);
                        try {
                            byte[] buffer = new byte[8192];
                            while (true) {
                                length = inputStream.read(buffer);
                                if (length == -1) {
                                    break;
                                }
                                outputStream.write(buffer, 0, length);
                                final String fileName = src.getName();
                                // Progress is reported after each chunk with that chunk's byte
                                // count, so the tracker sums the chunks itself; onFinished follows
                                // once per file, before the flush.
                                progressTracker.onProgress(fileName, (long) length);
                            }
                            progressTracker.onFinished();
                            outputStream.flush();
                        } catch (Throwable th) {
                            // On failure the input is closed and the error rethrown, so the outer
                            // handler can close the output too; on success both are closed in
                            // order, input first.
                            CloseableKt.closeFinally(inputStream, th);
                            throw th;
                        }
                        inputStream.close();
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(outputStream, th);
                        throw th;
                    }
                    outputStream.close();
                    return true;
                } catch (Exception e) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Error when copying file from ");
                    stringBuilder.append(src.getAbsolutePath());
                    stringBuilder.append(" to ");
                    stringBuilder.append(newFile.getAbsolutePath());
                    String msg = stringBuilder.toString();
                    // In debug builds the log tag is the simple class name, after the last dot, of
                    // the stack frame at index 3, so "a.b.Foo" becomes "Foo". The method then
                    // falls through to return false.
                    if (BuildConfig.DEBUG) {
                        String callerClassName = Thread.currentThread().getStackTrace()[3].getClassName();
                        String callerSimpleClassName = callerClassName.substring(callerClassName.lastIndexOf(".") + 1);
                        Log.d(callerSimpleClassName, "@@@@@@@@@@@@ " + msg);
                    }
                    e.printStackTrace();
                }
            } else {
                int length2;
                // Plain-file route: the file at newFile is opened for writing with a new
                // FileOutputStream, then filled in 4096-byte chunks with the same progress and
                // close order as the other route.
                byte[] buffer = new byte[4096];
                try {
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(newFile));
                    try {
                        BufferedInputStream in = new BufferedInputStream(new FileInputStream(src));
                        try {
                            while (true) {
                                length2 = in.read(buffer);
                                if (length2 == -1) {
                                    break;
                                }
                                out.write(buffer, 0, length2);
                                final String fileName = src.getName();
                                progressTracker.onProgress(fileName, length2);
                            }
                            progressTracker.onFinished();
                            out.flush();
                        }
                        catch (Throwable th) {
                            CloseableKt.closeFinally(in, th);
                            throw th;
                        }
                        in.close();
                    }
                    catch (Throwable th) {
                        CloseableKt.closeFinally(out, th);
                        throw th;
                    }
                    out.close();
                    return true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        // A directory is copied only if it can be listed. Children are copied recursively and
        // their individual results are ignored, so true means only that the target directory
        // exists. A source that is neither a file nor a listable directory copies nothing, so
        // gives false.
        if (src.isDirectory() && dest.isDirectory() && src.list() != null) {
            newPath = new File(sourcePath).getName();
            // A source folder /a/Photos copied into /b becomes /b/Photos, and its children are
            // copied into that folder.
            newFile = new File(destDir + "/" + newPath);
            if (ensureDirectoryExists(activity, newFile)) {
                File[] children = src.listFiles();
                if (children != null) {
                    for (File child : children) {
                        copyFileOrDirectory(activity, child.getAbsolutePath(), newFile.getAbsolutePath(), progressTracker);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * True if folder already exists as a directory, or was made. An existing regular file gives
     * false. Under the storage test root the folder and its missing parents are made through
     * findDocument, elsewhere through mkdirs. Any exception gives false.
     */
    public static boolean ensureDirectoryExists(MoveToSdcardActivity activity, File folder) {
        try {
            if (folder.exists()) {
                return folder.isDirectory();
            } else if (AdUtils.getPreferences(activity).contains("storage_test_root")) {
                String folderPath = folder.getAbsolutePath();
                if (folderPath.startsWith(AdUtils.getStorageTestRoot(activity))) {
                    return findDocument(activity, folder, true, true) != null;
                }
            }
            return folder.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void deleteRecursively(final Context context, final File file, ProgressTracker progressTracker) {
        if (AdUtils.getPreferences(context).contains("storage_test_root")) {
            final String absolutePath = file.getAbsolutePath();
            if (absolutePath.startsWith(AdUtils.getStorageTestRoot(context))) {
                // On the DocumentFile route the tracker gets the path with zero bytes. The whole
                // file or folder is then removed in one deleteDocument call, with no per-child
                // walk. A missing document or a failed delete is ignored, and the method returns
                // either way.
                if (progressTracker != null) {
                    final String s = file.toString();
                    progressTracker.onProgress(s, 0L);
                }
                final DocumentFile multiTypeHolder = findDocument(context, file, file.isDirectory(), false);
                if (multiTypeHolder != null) {
                    try {
                        DocumentsContract.deleteDocument(context.getContentResolver(), multiTypeHolder.getUri());
                    }
                    catch (Exception ex) {}
                }
                return;
            }
        }
        // Plain route: a file is deleted only if it is writable, and a folder is walked only if it
        // is readable.
        if (file.exists() && file.isFile() && file.canWrite()) {
            file.delete();
        }
        else if (file.exists() && file.isDirectory() && file.canRead()) {
            final File[] listFiles = file.listFiles();
            if (listFiles != null) {
                int n = 0;
                // An empty folder is deleted at once. If that works, n is set, which skips the
                // final delete.
                deleteChildren: {
                    int length;
                    if (listFiles.length == 0) {
                        length = 1;
                    }
                    else {
                        length = 0;
                    }
                    if (length != 0 && file.delete()) {
                        n = 1;
                        break deleteChildren;
                    }
                    // Subfolders recurse and files are deleted directly, so the folder is empty by
                    // the time it is deleted below.
                    for (final File file2 : listFiles) {
                        if (file2.isDirectory()) {
                            deleteRecursively(context, file2, progressTracker);
                        }
                        else {
                            file2.delete();
                        }
                    }
                }
                if (n != 0) {
                    return;
                }
            }
            // Also reached when an empty folder's first delete failed or the listing was null; the
            // folder gets one more try.
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * The DocumentFile for file under the stored SD card tree uri, walked one name at a time from
     * the storage test root; with create, missing folders and the file itself are made. Null when
     * it can't be found or made.
     */
    public static DocumentFile findDocument(Context context, File file, boolean isDirectory, boolean create) {
        // Resolution starts at the tree root of the stored uri. If fromTreeUri gives null, the
        // loop never runs and null is returned.
        DocumentFile document = DocumentFile.fromTreeUri(context, Uri.parse(AdUtils.getStorageTestExternalUri(context)));
        // The path is made relative to the storage test root and split into names: root /r and
        // file /r/Music/a.mp3 give "", "Music" and "a.mp3".
        String[] names = file.getAbsolutePath().substring(AdUtils.getStorageTestRoot(context).length()).split("/");
        for (int i = 0; i < names.length && document != null; i++) {
            // Empty names, such as the one left by the leading slash, are skipped. A file equal to
            // the root gives only an empty name, so the tree root itself is returned.
            if (names[i].isEmpty()) continue;
            DocumentFile child = document.findFile(names[i]);
            if (child == null && create) {
                // Every name except the last is created as a directory. The last becomes a
                // directory only when isDirectory is set, and otherwise a file of type
                // application/octet-stream. A failed lookup or create leaves null, which ends the
                // loop.
                child = i < names.length - 1 || isDirectory ? document.createDirectory(names[i]) : document.createFile("application/octet-stream", names[i]);
            }
            document = child;
        }
        return document;
    }
}
