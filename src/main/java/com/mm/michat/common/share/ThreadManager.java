/*
 * Keeps three lazily created, process-wide pools: a long pool of five threads and a short and a
 * download pool of three threads each. Each getter is synchronized on the class, so concurrent
 * first calls create a single proxy. A proxy builds its ThreadPoolExecutor on the first execute
 * and builds a new one after stop, so a stopped pool can be used again. cancel only drops tasks
 * that are still waiting in the queue.
 */
package com.mm.michat.common.share;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Three shared thread pools: short tasks, long tasks and downloads.
 */
public class ThreadManager {
    private static ThreadPoolProxy mLongPool;
    private static ThreadPoolProxy mShortPool;
    private static ThreadPoolProxy mDownloadPool;

    /** For long work such as network or file I/O. */
    public static synchronized ThreadPoolProxy getLongPool() {
        if (mLongPool == null) {
            // Core and maximum are both 5 and the queue behind them is unbounded, so at most five
            // tasks run at once and the rest wait in order.
            mLongPool = new ThreadPoolProxy(5, 5, 5000L);
        }
        return mLongPool;
    }

    /** For quick work such as local reads. */
    public static synchronized ThreadPoolProxy getShortPool() {
        if (mShortPool == null) {
            mShortPool = new ThreadPoolProxy(3, 3, 5000L);
        }
        return mShortPool;
    }

    public static synchronized ThreadPoolProxy getDownloadPool() {
        if (mDownloadPool == null) {
            mDownloadPool = new ThreadPoolProxy(3, 3, 5000L);
        }
        return mDownloadPool;
    }

    /** A lazily created ThreadPoolExecutor. */
    public static class ThreadPoolProxy {
        private ThreadPoolExecutor mPool;
        private final int mCorePoolSize;
        private final int mMaximumPoolSize;
        private final long mKeepAliveTime;

        private ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            mCorePoolSize = corePoolSize;
            mMaximumPoolSize = maximumPoolSize;
            mKeepAliveTime = keepAliveTime;
        }

        public synchronized void execute(Runnable run) {
            if (run == null) {
                return;
            }
            // A pool shut down by stop is replaced here, so execute after stop still runs the
            // task, on a fresh executor.
            if (mPool == null || mPool.isShutdown()) {
                mPool = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>());
            }
            mPool.execute(run);
        }

        /** Removes a task that has not started yet. */
        public synchronized void cancel(Runnable run) {
            if (mPool != null && !mPool.isShutdown() && !mPool.isTerminating()) {
                // A task is removed only while it is still queued, and a running task is not
                // interrupted. The queue matches by equals, which for ordinary Runnables means the
                // same instance that was passed to execute.
                mPool.getQueue().remove(run);
            }
        }

        public synchronized void stop() {
            if (mPool != null && !mPool.isShutdown() && !mPool.isTerminating()) {
                // shutdownNow interrupts running tasks and discards the queued ones; the next
                // execute builds a new executor.
                mPool.shutdownNow();
            }
        }
    }
}
