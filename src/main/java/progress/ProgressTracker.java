package progress;

import ads.util.AdUtils;
import app.scan.MoveTransferState;
import com.midatec.files_sdcard.activity.MoveToSdcardActivity;

/**
 * Progress of one transfer: counts the bytes and files that MiscUtils reports while copying and
 * shows the figures on the transfer screen the transfer is attached to.
 */
public final class ProgressTracker {
    public final MoveTransferState state;

    public ProgressTracker(MoveTransferState state) {
        this.state = state;
    }

    public void onProgress(String name, long bytes) {
        state.bytesDone += bytes;
        state.currentPath = name;
        // The screen follows each whole percent; finished files update it too.
        if (state.totalBytes <= 0 || state.bytesDone * 100 / state.totalBytes != state.progress) {
            update();
        }
    }

    public void onFinished() {
        state.filesDone++;
        update();
    }

    private void update() {
        MoveTransferState s = state;
        s.progress = s.totalBytes > 0 ? (int) (s.bytesDone * 100 / s.totalBytes) : 0;
        s.progressText = s.progress + "% completed";
        s.statusText = s.currentPath;
        s.detailText = s.filesDone + " of " + s.filesTotal + (s.moveAll ? " moved.\n" : " copied.\n")
                + AdUtils.formatFileSize(s.activity, s.bytesDone) + " / " + AdUtils.formatFileSize(s.activity, s.totalBytes);
        MoveToSdcardActivity activity = s.pendingActivity;
        if (activity != null) {
            activity.runOnUiThread(() -> activity.showTransfer(s));
        }
    }
}
