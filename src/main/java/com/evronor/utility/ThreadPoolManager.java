/*
 * Lazily creates one process-wide ThreadPoolExecutor behind a double-checked singleton and passes
 * submitted tasks to it; callers get the instance from getInstance and hand work to execute.
 */
package com.evronor.utility;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    /**
     * volatile lets threads that pass the first null check without taking the lock see a fully
     * built instance published inside the synchronized block.
     */
    private static volatile ThreadPoolManager instance = null;
    private ThreadPoolExecutor executor = null;
    private final static int CORE_POOL_SIZE = 5;
    private final static int MAX_POOL_SIZE = 8;

    private final static int KEEP_ALIVE_SECONDS = 0;

    @SuppressLint("NewApi")
    private ThreadPoolManager() {
        if (executor == null) {
            // The deque has no capacity limit, so once five core threads are busy, new tasks wait
            // in the queue instead of growing the pool toward eight threads.
            BlockingQueue<Runnable> queue = new LinkedBlockingDeque<>();
            executor = new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS,
                    queue);
        }
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    private void shutdown() {
        executor.shutdown();
    }
}
