/*
 * Executor that counts its running tasks in exeThreadCount and keeps each worker's ThreadStrategy
 * count of running threads in step. The pools and queues read these counts to route work and
 * enforce per-strategy limits.
 */
package com.tencent.component.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SmartThreadExecuter extends ThreadPoolExecutor
{
	AtomicInteger exeThreadCount = new AtomicInteger(0);

	private String executorName = "";

	public SmartThreadExecuter(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory)
	{
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
	}

	@Override
	protected void beforeExecute(Thread t, Runnable r)
	{
		exeThreadCount.incrementAndGet();
		// Every task reaching this executor must be a SmartThreadPool.Worker, or the cast throws
		// ClassCastException.
		SmartThreadPool.Worker worker = (SmartThreadPool.Worker) r;
		if (TLog.isDebug)
			worker.beforeExecute();
		ThreadStrategy strategy = worker.getStrategy();
		strategy.increaseThreadCount();
	}

	@Override
	protected void afterExecute(Runnable r, Throwable t)
	{
		SmartThreadPool.Worker worker = (SmartThreadPool.Worker) r;
		ThreadStrategy strategy = worker.getStrategy();
		// Mirrors beforeExecute, so both counters return to their earlier values once each task
		// ends.
		strategy.decreaseThreadCount();
		exeThreadCount.decrementAndGet();
		if (TLog.isDebug)
			worker.afterExecute();
	}

}
