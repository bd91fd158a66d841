/*
 * Decides whether a worker needs foreground information before it runs, and completes future once
 * that is settled. For expedited work when PlatformVersion.isRecent() is false, it starts
 * ForegroundInfoRunnable mode 0 on the background executor and registers mode 1 as the listener
 * that finishes the job. Otherwise future is completed with null at once.
 */
package work.background;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.concurrent.Executor;

import platform.PlatformVersion;

public final class WorkForegroundRunnable implements Runnable {

    public static final String TAG = Logger.tagWithPrefix("WorkForegroundRunnable");
    /**
     * Completed with null, with the result of the foreground update, or with an exception raised
     * in ForegroundInfoRunnable.
     */
    public final SettableFuture future = SettableFuture.create();
    public final Context context;
    public final WorkForegroundUpdater foregroundUpdater;
    public final TaskExecutor taskExecutor;
    public final WorkSpec workSpec;
    public final ListenableWorker worker;

    public WorkForegroundRunnable(Context context, WorkSpec workSpec, ListenableWorker listenableWorker, WorkForegroundUpdater workForegroundUpdater, WorkManagerTaskExecutor workManagerTaskExecutor) {
        this.context = context;
        this.workSpec = workSpec;
        this.worker = listenableWorker;
        this.foregroundUpdater = workForegroundUpdater;
        this.taskExecutor = workManagerTaskExecutor;
    }

    @Override
    public final void run() {
        if (this.workSpec.expedited && !PlatformVersion.isRecent()) {
            SettableFuture settableFuture = SettableFuture.create();
            WorkManagerTaskExecutor workManagerTaskExecutor = (WorkManagerTaskExecutor) this.taskExecutor;
            ((Executor) workManagerTaskExecutor.backgroundExecutor).execute(new ForegroundInfoRunnable(this, settableFuture, 0));
            // Mode 1 runs on the background executor after mode 0's future completes, and it is
            // mode 1 that then completes this.future.
            settableFuture.addListener(new ForegroundInfoRunnable(this, settableFuture, 1), (Executor) workManagerTaskExecutor.backgroundExecutor);
            return;
        }
        this.future.set(null);
    }
}
