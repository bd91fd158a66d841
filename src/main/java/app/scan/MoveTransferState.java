package app.scan;

import com.midatec.files_sdcard.activity.MoveToSdcardActivity;

import java.util.ArrayList;

/**
 * Counters and paths for one move run. The paths start empty rather than null, and isActive starts
 * true.
 */
public final class MoveTransferState {
    public final MoveToSdcardActivity activity;
    public final ArrayList files;
    public final boolean moveAll;
    public final a5.f_2 progressTracker;
    public int filesDone;
    public int failedCount;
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

    public MoveTransferState(MoveToSdcardActivity moveToSdcardActivity, boolean z3, ArrayList arrayList) {
        this.activity = moveToSdcardActivity;
        this.moveAll = z3;
        this.files = arrayList;
        this.isActive = true;
        this.sourcePath = "";
        this.destinationPath = "";
        this.currentPath = "";
        // Created last, so every field is assigned before the tracker receives this.
        this.progressTracker = new a5.f_2(4, this);
    }
}
