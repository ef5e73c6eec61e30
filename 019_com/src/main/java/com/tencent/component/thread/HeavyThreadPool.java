/*
 * Heavy thread pool that wraps each non-Worker command in a HeavyWorker and runs it on one
 * executor backed by HeavyThreadBlockingQueue. The executor has a core size of 4, up to 256
 * threads, a 10 second keep-alive and background-priority threads. HeavyWorker falls back to
 * DefaultHeavyStrategy and orders by execute priority, then by job priority. When debugging is on,
 * it logs jobs that waited or ran for over 30 seconds.
 */
package com.tencent.component.thread;

import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 重型线程池
 */
public class HeavyThreadPool extends SmartThreadPool
{
	SmartThreadExecuter executor = new SmartThreadExecuter(4, 256,
			10, TimeUnit.SECONDS, new HeavyThreadBlockingQueue(), new ThreadFactory()
			{
				int i = 0;

				@Override
				public Thread newThread(Runnable r)
				{
					return new Thread(r, "HeavyThreadPool#" + (i++))
					{
						@Override
						public void run()
						{
							// The priority is set inside run so it applies to the new thread
							// itself, not to the thread that created it.
							Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
							super.run();
						}
					};
				}
			});

	@Override
	public void execute(Runnable command)
	{
		// Commands that are already Workers pass through; anything else is wrapped with a null
		// result.
		if (command instanceof Worker)
		{
			executor.execute(command);
		} else
		{
			Worker worker = newWorkerFor(command, null);
			executor.execute(worker);
		}

	}

	@Override
	protected <T> Worker<T> newWorkerFor(Runnable runnable, T result)
	{
		return new HeavyWorker(runnable, result);
	}
	
	@Override
	protected <T> Worker<T> newWorkerFor(Callable<T> callable)
	{
		return new HeavyWorker<T>(callable);
	}

	int getExecuteWorkerCount()
	{
		return executor.exeThreadCount.get();
	}

	private class HeavyWorker<T> extends Worker<T> implements Comparable<HeavyWorker<T>>
	{
		public HeavyWorker(Runnable r, T result)
		{
			super(r, result);
		}

		public HeavyWorker(Callable<T> c) {
			super(c);
		}

		@Override
		public int compareTo(HeavyWorker<T> another)
		{
			int ret = 0;
			// A null other, or one without a strategy, yields minus this worker's priority; for
			// example, priority 2 gives -2.
			if (another == null || another.getStrategy() == null)
				ret = 0 - getPriority();
			else
			{
				int executePriority_a = this.getStrategy().getExecutePriority();
				int executePriority_b = another.getStrategy().getExecutePriority();
				if (executePriority_a == executePriority_b)
				{
					// With equal execute priority, the higher job priority compares smaller: this
					// 3 against other 1 gives -2.
					ret = another.getPriority() - this.getPriority();
				} else
				{
					ret = executePriority_b - executePriority_a;
					return ret;
				}
			}
			return ret;
		}

		@Override
		public ThreadStrategy getStrategy()
		{
			ThreadStrategy st = mJob.getStrategy();
			if (st == null)
				st = DefaultHeavyStrategy.sDefault;
			return st;
		}

		@Override
		public Object getType()
		{
			ThreadStrategy st = mJob.getStrategy();
			if (st == null)
				st = DefaultHeavyStrategy.sDefault;
			return st;
		}

		@Override
		public void beforeExecute()
		{
			long cur = System.currentTimeMillis();
			// workerTime first measures the wait before the run, then is reset so afterExecute
			// measures run time only.
			if (cur - workerTime > 30000L)
				TLog.w("HeavyThreadPool", "wait time out:" + String.valueOf(mJob));
			workerTime = cur;
		}

		@Override
		public void afterExecute()
		{
			long cur = System.currentTimeMillis();
			if (cur - workerTime > 30000L)
				TLog.w("HeavyThreadPool", "execute time out:" + String.valueOf(mJob));
		}

	}
}
