/*
 * Holds the state of one copy or move of selected phone-storage paths to the SD card: counters,
 * byte totals, the paths in use and the text the transfer screen shows. transferFiles first walks
 * every selected path to count its files and bytes. It then copies each path in turn, passing the
 * copy helper the progressTracker built around this object. The success check for each path
 * compares filesDone before and after its copy. So it relies on something reached through that
 * copy advancing filesDone, since this file never changes it.
 */
package app.scan;

import android.os.Environment;

import com.midatec.files_sdcard.activity.MoveToSdcardActivity;

import app.utils.MiscUtils;
import folders.FileCollection;
import progress.ProgressTracker;
import storage.sdcard.SdcardPaths;

import java.io.File;
import java.util.ArrayList;

public final class MoveTransferState {
    public final MoveToSdcardActivity activity;
    /**
     * Selected absolute paths, read as Strings by transferFiles; each may be a file or a folder.
     */
    public final ArrayList files;
    /**
     * When true, an original is deleted only after its whole copy is confirmed; when false,
     * originals stay.
     */
    public final boolean moveAll;
    public final ProgressTracker progressTracker;
    public int filesDone;
    /**
     * Counts selected paths, not files, that failed, adding one per path whatever the number of
     * files inside it.
     */
    public int failedCount;
    /**
     * Set once from the counting pass, before any copying begins.
     */
    public int filesTotal;
    public int errorCount;
    public long bytesDone;
    public long totalBytes;
    public boolean isCancelled;
    public boolean isFinished;
    public boolean isActive;
    public String sourcePath;
    public String destinationPath;
    public String currentPath;
    public MoveToSdcardActivity pendingActivity;
    // What the transfer screen shows
    public int progress;
    public String progressText = "";
    public String statusText = "";
    public String detailText = "";

    public MoveTransferState(MoveToSdcardActivity moveToSdcardActivity, boolean moveAll, ArrayList files) {
        this.activity = moveToSdcardActivity;
        this.moveAll = moveAll;
        this.files = files;
        this.isActive = true;
        this.sourcePath = "";
        this.destinationPath = "";
        this.currentPath = "";
        this.progressTracker = new ProgressTracker(this);
    }

    /**
     * Copies each selected path to the SD card under the same path relative to the phone storage
     * root; for a move, deletes each original once it is copied. Runs off the main thread.
     */
    public final void transferFiles() {
        String phoneRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        String sdcardRoot = SdcardPaths.INSTANCE.getSdcardPath(activity);
        FileCollection collection = new FileCollection();
        // One entry per selected path, kept at the same index as files, giving how many files that
        // path added. For example, a single file adds 1 and a folder holding 3 files adds 3.
        ArrayList<Integer> fileCounts = new ArrayList<>();
        for (Object path : files) {
            File file = new File((String) path);
            // The collection size before this path, so the difference gives this path's own count.
            int before = collection.files.size();
            if (file.isFile()) {
                collection.files.add(file);
                collection.totalSize += file.length();
            } else {
                MiscUtils.collectFiles(file, collection);
            }
            fileCounts.add(collection.files.size() - before);
        }
        filesTotal = collection.files.size();
        totalBytes = collection.totalSize;
        for (int i = 0; i < files.size(); i++) {
            sourcePath = (String) files.get(i);
            // Keeps the path relative to the phone root under the SD card root. For example, phone
            // root /storage/emulated/0, path /storage/emulated/0/DCIM/a.jpg and SD root /mnt/sd
            // give /mnt/sd/DCIM/a.jpg. Each path must start with the phone root; a shorter one
            // makes substring throw.
            destinationPath = sdcardRoot + sourcePath.substring(phoneRoot.length());
            File destination = new File(destinationPath);
            int doneBefore = filesDone;
            // A folder's copy reports success once the folder exists, so its original goes only
            // when every file in it was copied.
            if (MiscUtils.ensureDirectoryExists(activity, destination.getParentFile())
                    && MiscUtils.copyFileToSdcard(activity, new File(sourcePath), destination, progressTracker)
                    && filesDone - doneBefore == fileCounts.get(i)) {
                if (moveAll) {
                    MiscUtils.deleteRecursively(activity, new File(sourcePath), null);
                }
            } else {
                failedCount++;
            }
        }
    }
}
