/*
 * Shares one lazily built executor with 3 core threads whose tasks wait in an unbounded
 * LinkedBlockingQueue. With an unbounded queue a ThreadPoolExecutor adds no threads beyond its
 * core size, so the Integer.MAX_VALUE maximum is not reached.
 */
package com.tencent.mobileqq.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.InfiniteThreadFactory;

public class InfiniteTaskThreadPool extends ThreadPoolExecutor {
    public static final int MAX_THREAD_NUMBER = 3;
    public static final long THREAD_KEEP_ALIVE_TIME_IN_SECONDS = 10;
    public static final String THREAD_NAME_PREFIX = "InfiniteTaskThread_";
    private static InfiniteTaskThreadPool mImageLoadingThreadPool;
    private static int mThreadID = 0;

    public static final synchronized InfiniteTaskThreadPool getThreadPoolInstance() {
        if (mImageLoadingThreadPool == null) {
            // The instance is created under the class lock, so concurrent first calls still get
            // one instance.
            mImageLoadingThreadPool = new InfiniteTaskThreadPool(3, THREAD_KEEP_ALIVE_TIME_IN_SECONDS);
        }
        return mImageLoadingThreadPool;
    }

    public InfiniteTaskThreadPool(int maxNumberThread, long keepAliveTimeInSeconds) {
        super(maxNumberThread, Integer.MAX_VALUE, keepAliveTimeInSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue(), new InfiniteThreadFactory(), new CallerRunsPolicy());
    }

    @Override
    public void execute(Runnable task) {
        // Null tasks are dropped silently instead of reaching ThreadPoolExecutor.execute, which
        // throws NullPointerException for them.
        if (task != null) {
            super.execute(task);
        }
    }
}
