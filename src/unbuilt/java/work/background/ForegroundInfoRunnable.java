/*
 * Carries out the two steps of getting foreground information for an expedited worker, chosen by
 * mode. Mode 0 asks the worker for its ForegroundInfo and chains that into the shared future; any
 * other mode runs once that future completes. The second step checks the result and marks the
 * worker to run in the foreground. It then hands the notification update to a ConsentInfoTask on
 * the updater's task thread and chains the outer runnable's future to that task's future.
 */
package work.background;

import android.content.Context;

import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

import consent.ConsentInfoTask;

public final class ForegroundInfoRunnable implements Runnable {

    public final int mode;
    public final WorkForegroundRunnable workForegroundRunnable;
    public final SettableFuture future;

    public ForegroundInfoRunnable(WorkForegroundRunnable workForegroundRunnable, SettableFuture settableFuture, int mode) {
        this.mode = mode;
        this.workForegroundRunnable = workForegroundRunnable;
        this.future = settableFuture;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // setFuture makes this.future complete with whatever the worker's future completes
                // with.
                ListenableFuture foregroundInfoAsync = this.workForegroundRunnable.worker.getForegroundInfoAsync();
                this.future.setFuture(foregroundInfoAsync);
                return;
            default:
                WorkForegroundRunnable workForegroundRunnable = this.workForegroundRunnable;
                SettableFuture settableFuture = workForegroundRunnable.future;
                ListenableWorker listenableWorker = workForegroundRunnable.worker;
                WorkSpec workSpec = workForegroundRunnable.workSpec;
                try {
                    // This step runs as the future's listener, so get returns without waiting; a
                    // failed worker future rethrows here and lands in the catch.
                    ForegroundInfo foregroundInfo = (ForegroundInfo) this.future.get();
                    if (foregroundInfo == null) {
                        throw new IllegalStateException("Worker was marked important (" + workSpec.id + ") but did not provide ForegroundInfo");
                    }
                    Logger.get().debug(WorkForegroundRunnable.TAG, "Updating notification for " + workSpec.id);
                    listenableWorker.setRunInForeground(true);
                    WorkForegroundUpdater workForegroundUpdater = workForegroundRunnable.foregroundUpdater;
                    Context context = workForegroundRunnable.context;
                    UUID id = listenableWorker.getId();
                    SettableFuture settableFuture2 = SettableFuture.create();
                    TaskExecutor taskExecutor = workForegroundUpdater.taskExecutor;
                    ConsentInfoTask consentInfoTask = new ConsentInfoTask(workForegroundUpdater, settableFuture2, id, foregroundInfo, context);
                    ((WorkManagerTaskExecutor) taskExecutor).executeOnTaskThread(consentInfoTask);
                    settableFuture.setFuture(settableFuture2);
                    return;
                } catch (Throwable throwable) {
                    // Any failure, including a null ForegroundInfo, completes the outer future
                    // with that exception instead of the task's result.
                    settableFuture.setException(throwable);
                    return;
                }
        }
    }
}
