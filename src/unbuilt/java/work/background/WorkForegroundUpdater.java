/*
 * Holds what a foreground notification update needs: the processor typed as a ForegroundProcessor,
 * the task executor, and the work-spec DAO of the given database. ForegroundInfoRunnable reads the
 * executor from it and passes this object to ConsentInfoTask.
 */
package work.background;

import androidx.work.Logger;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

public final class WorkForegroundUpdater {

    static {
        Logger.tagWithPrefix("WMFgUpdater");
    }

    public final ForegroundProcessor processor;
    public final TaskExecutor taskExecutor;
    public final WorkSpecDao workSpecDao;

    public WorkForegroundUpdater(WorkDatabase database, Processor processor, WorkManagerTaskExecutor workManagerTaskExecutor) {
        this.processor = processor;
        this.taskExecutor = workManagerTaskExecutor;
        this.workSpecDao = database.workSpecDao();
    }
}
