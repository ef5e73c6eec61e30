package com.tencent.component.thread;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * How a kind of job may use a pool: the threads it should get at least and may hold at most, how
 * many it holds now, and how its jobs rank against other kinds (higher runs first).
 */
public abstract class ThreadStrategy {

	private final AtomicInteger mCurrentThreadCount = new AtomicInteger(0);

	public abstract int getMinThreadCount();

	public abstract int getMaxThreadCount();

	public int getExecutePriority() {
		return 0;
	}

	public int getCurrentThreadCount() {
		return mCurrentThreadCount.get();
	}

	public void increaseThreadCount() {
		mCurrentThreadCount.incrementAndGet();
	}

	public void decreaseThreadCount() {
		mCurrentThreadCount.decrementAndGet();
	}
}
