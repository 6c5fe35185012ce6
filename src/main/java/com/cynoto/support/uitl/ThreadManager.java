/*
 * Hands out lazily created, shared executors and routes tasks between them. Each getter is
 * synchronized, so concurrent first calls still create one instance. execute sends ordered work to
 * a single thread and waitable work to a fixed-size pool with an unbounded queue. Everything else
 * goes to a pool that creates threads as needed.
 */
package com.cynoto.support.uitl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程管理类
 */
public class ThreadManager {

    private static ExecutorService singleThreadExecutor = null;  // 单线程队列

    private static ScheduledExecutorService scheduledThreadPool = null;  // 定时线程池

    private static ExecutorService fixedThreadPool = null;   //  固定线程池

    private static ExecutorService cachedThreadPool = null; // 缓存线程池

    private static ExecutorService unlimitedCachedThreadPool = null; // 无线制缓存线程池

    /**
     * At least eight threads: 4 processors give 8, and 12 give 12.
     */
    private static int maxThreads = Math.max(Runtime.getRuntime().availableProcessors(), 8);

    /**
     * 加个单线程队列
     *
     * @return
     */
    private synchronized static ExecutorService getSingleThreadExecutor() {
        if (singleThreadExecutor == null) {
            singleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        return singleThreadExecutor;
    }

    /**
     * 加个定时线程池
     */
    public synchronized static ScheduledExecutorService getScheduledThreadPool() {
        if (scheduledThreadPool == null) {
            // One thread only, so scheduled tasks run one at a time and a long task delays the
            // rest.
            scheduledThreadPool = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduledThreadPool;
    }

    /**
     * 加个固定线程池
     *
     * @return
     */
    private synchronized static ExecutorService getFixedThreadPool() {
        if (fixedThreadPool == null) {
            fixedThreadPool = Executors.newFixedThreadPool(maxThreads);
        }
        return fixedThreadPool;
    }

    /**
     * 加个缓存线程池
     *
     * @return
     */
    public synchronized static ExecutorService getCachedThreadPool() {
        if (cachedThreadPool == null) {
            // An unbounded LinkedBlockingQueue never fills, so ThreadPoolExecutor never adds
            // threads above the core count of maxThreads. Extra tasks wait in the queue, and the
            // 60 s keep-alive does not apply to core threads.
            cachedThreadPool = new ThreadPoolExecutor(maxThreads, maxThreads * 2, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue(), // 无界+LinkedBlockingQueue
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        return cachedThreadPool;
    }

    /**
     * 加个无限缓存线程池
     *
     * @return
     */
    public synchronized static ExecutorService getUnlimitedCachedThreadPool() {
        if (unlimitedCachedThreadPool == null) {
            unlimitedCachedThreadPool = Executors.newCachedThreadPool();
        }
        return unlimitedCachedThreadPool;
    }

    public static void execute(Runnable runnable, boolean needQueue, boolean canWait) {
        // needQueue takes precedence over canWait; queued tasks run one at a time in submission
        // order.
        if (needQueue) {
            getSingleThreadExecutor().execute(runnable);
        } else if (canWait) {
            getCachedThreadPool().execute(runnable);
        } else {
            // Runs on an idle thread or a new one, with no cap on the number of threads.
            getUnlimitedCachedThreadPool().execute(runnable);
        }
    }

}
