/*
 * Stops one piece of work inside a single database transaction. Under the processor's lock, it
 * first checks whether the work is enqueued there. It then either stops the work's foreground run,
 * or resets a RUNNING state the processor does not track and stops the work, and finally logs
 * whether the processor reported a stop.
 */
package work.background;

import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

public final class StopWorkRunnable implements Runnable {

    public static final String TAG = Logger.tagWithPrefix("StopWorkRunnable");
    public final WorkManagerImpl processor;
    public final String workSpecId;
    public final boolean stopForeground;

    public StopWorkRunnable(WorkManagerImpl workManagerImpl, String workSpecId, boolean stopForeground) {
        this.processor = workManagerImpl;
        this.workSpecId = workSpecId;
        this.stopForeground = stopForeground;
    }

    @Override
    public final void run() {
        WorkManagerImpl workManagerImpl = this.processor;
        WorkDatabase workDatabase = workManagerImpl.workDatabase;
        Processor processor = workManagerImpl.processor;
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        // setTransactionSuccessful is reached only when every step completes; endTransaction in
        // the finally block then commits, and on any exception it rolls back the state change
        // instead.
        workDatabase.beginTransaction();
        try {
            String id = this.workSpecId;
            boolean isEnqueued = true;
            // Only membership is taken from the map, and the lock is held just for that check.
            synchronized (processor.mLock) {
                if (!processor.mEnqueuedWorkMap.containsKey(id)) {
                    isEnqueued = false;
                }
            }
            boolean isStopped;
            // The enqueued check is only used in the stop-work branch.
            if (this.stopForeground) {
                processor = this.processor.processor;
                isStopped = processor.stopForeground(this.workSpecId);
            } else {
                // Running work the processor does not track is put back to enqueued.
                if (!isEnqueued) {
                    if (workSpecDao.getState(this.workSpecId) == WorkInfo.State.RUNNING) {
                        workSpecDao.setState(WorkInfo.State.ENQUEUED, this.workSpecId);
                    }
                }
                processor = this.processor.processor;
                isStopped = processor.stopWork(this.workSpecId);
            }
            Logger.get().debug(TAG, "StopWorkRunnable for " + this.workSpecId + "; Processor.stopWork = " + isStopped);
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
    }
}
