package work.background;

import androidx.work.Logger;

import listener.TimeLimitExceededListener;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WorkTimer {

    public static final String TAG = Logger.tagWithPrefix("WorkTimer");
    public final HashMap timerRunnables;
    public final HashMap listeners;
    public final Object lock;
    public final ScheduledExecutorService executor;

    /**
     * A single-thread scheduler, so timer callbacks run one at a time.
     */
    public WorkTimer() {
        super();
        WorkTimerThreadFactory workTimerThreadFactory = new WorkTimerThreadFactory();
        workTimerThreadFactory.threadCount = 0;
        this.timerRunnables = new HashMap();
        this.listeners = new HashMap();

        Object obj = new Object();
        this.lock = obj;

        this.executor = Executors.newSingleThreadScheduledExecutor(workTimerThreadFactory);
    }

    /**
     * Starts a timer for work represented by {@code workSpecId}, replacing any timer
     * already running for it.
     *
     * @param workSpecId The WorkSpec id to start a timer for.
     * @param listener   The listener registered for this timer.
     */
    public final void startTimer(final String workSpecId,
                                 final TimeLimitExceededListener listener) {
        synchronized (lock) {
            Logger.get().debug(TAG, "Starting timer for " + workSpecId);
            // Drops any earlier entry first, so a repeated start replaces this id's map entries.
            // The earlier scheduled task is not cancelled on the executor; it is only removed from
            // the maps.
            stopTimer(workSpecId);

            WorkTimerRunnable wrs = new WorkTimerRunnable(this, workSpecId);
            timerRunnables.put(workSpecId, wrs);
            listeners.put(workSpecId, listener);

            // Fires after 600000 ms, which is 10 minutes.
            executor.schedule(wrs, 600000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Stops a timer for work represented by {@code workSpecId}.
     *
     * @param workSpecId The WorkSpec id to stop a timer for.
     */
    public final void stopTimer(final String workSpecId) {
        synchronized (lock) {
            // An unknown id does nothing. The listener is removed only when a runnable was
            // registered. The lock is reentrant, so startTimer can call this while holding it.
            if (timerRunnables.remove(workSpecId) != null) {
                Logger.get().debug(TAG, "Stopping timer for " + workSpecId);
                listeners.remove(workSpecId);
            }
        }
    }
}
