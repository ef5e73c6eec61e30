/*
 * Runs background tasks on one lazily built, shared thread pool. Three core threads take work from
 * an unbounded queue, an InfiniteTaskThreadFactory creates the threads, and any task the pool
 * rejects runs on the thread that submitted it. A static counter hands out sequential thread
 * numbers.
 */
package com.tencent.mobileqq.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.InfiniteTaskThreadFactory;

public class InfiniteTaskThreadPool extends ThreadPoolExecutor {
	public static final String THREAD_NAME_PREFIX = "InfiniteTaskThread_";
	public static final long KEEP_ALIVE_SECONDS = 10L;
	public static final int CORE_POOL_SIZE = 3;
	
	/**
	 * Returns the current value and then advances it, so the first call yields 0.
	 */
	public static int nextThreadNum() {
		return threadCount++;
	}
	
	public static int getThreadCount() {
		return threadCount;
	}
	
	private static int threadCount = 0;
	private static InfiniteTaskThreadPool instance;
	
	/**
	 * Lazy creation is synchronized, so only one pool is ever built.
	 */
	public static final synchronized InfiniteTaskThreadPool getInstance() {
		if(instance == null) {
			instance = new InfiniteTaskThreadPool(CORE_POOL_SIZE, KEEP_ALIVE_SECONDS);
		}
		return instance;
	}
	
	public InfiniteTaskThreadPool(int poolSize, final long keepAliveTime) {
		// Because the LinkedBlockingQueue has no bound, new tasks wait behind the core threads
		// instead of starting extra threads up to the maximum size.
		super(poolSize, Integer.MAX_VALUE, keepAliveTime, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new InfiniteTaskThreadFactory(), new ThreadPoolExecutor.CallerRunsPolicy());
	}

	@Override
	public void execute(Runnable command) {
		// A null command is dropped here, so it never reaches ThreadPoolExecutor.execute, which
		// would throw NullPointerException.
		if(command != null)
		super.execute(command);
	}
}
