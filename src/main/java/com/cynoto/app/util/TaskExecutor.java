package com.cynoto.app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 后台任务：one shared pool for one-off and periodic work off the main thread. Periodic tasks are
 * cancelled by their owners through the returned future.
 */
public class TaskExecutor {

    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(3);

    public static ScheduledExecutorService getInstance() {
        return EXECUTOR;
    }

    public static ScheduledExecutorService getScheduler() {
        return EXECUTOR;
    }

    public static ScheduledExecutorService getExecutor() {
        return EXECUTOR;
    }

    private static final ScheduledExecutorService SERIAL = Executors.newSingleThreadScheduledExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /**
     * On the main thread, or in the background: serial tasks run one after another, in order,
     * the others in the shared pool.
     */
    public static void execute(Runnable task, boolean onMainThread, boolean serial) {
        if (onMainThread) {
            new Handler(Looper.getMainLooper()).post(task);
        } else if (serial) {
            SERIAL.execute(task);
        } else {
            execute(task);
        }
    }
}
