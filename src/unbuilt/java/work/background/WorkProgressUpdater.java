/*
 * Holds the work database and task executor that progress updates need; both fields are final, set
 * once in the constructor and only read afterwards.
 */
package work.background;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

public final class WorkProgressUpdater {

    public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");
    public final TaskExecutor taskExecutor;
    public final WorkDatabase workDatabase;

    public WorkProgressUpdater(WorkDatabase workDatabase, WorkManagerTaskExecutor workManagerTaskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = workManagerTaskExecutor;
    }
}
