/*
 * Runs jobs on three executors that share one underlying queue, each seeing it through a view with
 * its own index (0 main, 1 decode, 2 other). execute wraps each runnable in a LightWorker. If
 * DecodeStrategy keeps decoding in its own pool, decode jobs go to the decode executor; otherwise
 * jobs fill the main executor until its running count reaches 4, then spill to the decode or
 * default executor. LightWorker supplies the strategy fallback, the ordering, and logging of wait
 * and run times.
 */
package com.tencent.component.thread;

import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class LightThreadPool extends SmartThreadPool
{
	SmartThreadExecuter mainExecutor;
	/** 解码线程池*/
	SmartThreadExecuter decodeExecutor;
	/** 其他的*/
	SmartThreadExecuter defaultExecutor;

	public LightThreadPool()
	{
		LightBlockingQueueImpl realQueue = new LightBlockingQueueImpl();
		//主业务
		mainExecutor = new SmartThreadExecuter(4, 256, 5,
			TimeUnit.SECONDS, new LightThreadBlockingQueue(realQueue, 0), new ThreadFactory()
			{
				int i = 0;

				@Override
				public Thread newThread(Runnable r)
				{
					return new Thread(r, "LightThreadMain#" + (i++))
					{
						@Override
						public void run()
						{
							// Set before super.run so the whole job runs at background priority;
							// decode threads keep the default priority.
							Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
							super.run();
						}
					};
				}
			});
		//仅仅用于解码
				decodeExecutor = new SmartThreadExecuter(DecodeStrategy.DEFAULT_MIN_LIGHT_THREAD_COUNT, 256, 5,
						TimeUnit.SECONDS, new LightThreadBlockingQueue(realQueue, 1), new ThreadFactory()
						{
							int i = 0;

							@Override
							public Thread newThread(Runnable r)
							{
								return new Thread(r, "DecodeThread#" + (i++));
							}
						});
		//默认的
		defaultExecutor = new SmartThreadExecuter(2, 256, 5,
				TimeUnit.SECONDS, new LightThreadBlockingQueue(realQueue, 2), new ThreadFactory()
				{
					int i = 0;

					@Override
					public Thread newThread(Runnable r)
					{
						return new Thread(r, "DefaultThread#" + (i++))
						{
							@Override
							public void run()
							{
								Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
								super.run();
							}
						};
					}
				});
	}

	@Override
	protected <T> Worker<T> newWorkerFor(Runnable runnable, T result)
	{
		return new LightWorker(runnable, result);
	}
	
	@Override
	protected <T> Worker<T> newWorkerFor(Callable<T> callable)
	{
		return new LightWorker<T>(callable);
	}

	@Override
	public void execute(Runnable command)
	{
		// isDecodeWorker casts its argument, so anything not already a LightWorker must be wrapped
		// first.
		if (!(command instanceof LightWorker))
			command = newWorkerFor(command, null);
		boolean isDecodeJob = isDecodeWorker(command);		
		if (isDecodeJob && DecodeStrategy.sJustInDecodePool) {
			decodeExecutor.execute(command);
		} else if (mainExecutor.exeThreadCount.get() < 4) {
			mainExecutor.execute(command);
		} else if (isDecodeJob) {
			// 已经达到Main的最高线程数, 进入其他等待
			decodeExecutor.execute(command);
		} else {
			//如果main已经满了，达到最大数, 那么进入其他的线程池
			defaultExecutor.execute(command);
		}
	}

	private static boolean isDecodeWorker(Runnable command) {
		LightWorker worker = (LightWorker) command;
		// Identity check: only jobs whose strategy is the shared DecodeStrategy.sDefault instance
		// count as decode work.
		return worker.getType() == DecodeStrategy.sDefault;
	}
	
	private class LightWorker<T> extends Worker<T> implements Comparable<LightWorker<T>>
	{
		public LightWorker(Runnable r, T result)
		{
			super(r, result);
		}
		
		public LightWorker(Callable<T> c) {
			super(c);
		}

		@Override
		public int compareTo(LightWorker<T> another)
		{
			// Puts the larger execute priority first, then the larger getPriority first. For
			// example, priorities 5 against 3 give 3 - 5 = -2, so this worker comes first. A null
			// other worker counts as a tie.
			int ret = 0;
			if (another == null)
				ret = 0;
			else
			{
				int executePriority_a = this.getStrategy().getExecutePriority();
				int executePriority_b = another.getStrategy().getExecutePriority();
				if (executePriority_a == executePriority_b)
				{
					//优先级按倒数来
					ret = another.getPriority() - this.getPriority();
				} else 
				{
					//优先度: 5 > 4 > 3 > 2 > 1 > 0;
					ret = executePriority_b - executePriority_a;
				}
			}
			return ret;
		}

		@Override
		public ThreadStrategy getStrategy()
		{
			ThreadStrategy st = mJob.getStrategy();
			// Jobs without a strategy fall back to DefaultLightStrategy.sDefault, so getType and
			// the ordering always have a strategy to read.
			if (st == null)
				st = DefaultLightStrategy.sDefault;
			return st;
		}

		@Override
		public Object getType()
		{
			ThreadStrategy st = mJob.getStrategy();
			if (st == null)
				st = DefaultLightStrategy.sDefault;
			return st;
		}

		@Override
		public void beforeExecute()
		{
			long cur = System.currentTimeMillis();
			if (cur - workerTime > 8000L) 
				TLog.w("LightThread", "wait time out:" + String.valueOf(mJob));
			// Resetting to now makes afterExecute measure run time alone; both methods log when
			// more than 8000 ms have passed.
			workerTime = cur;
		}

		@Override
		public void afterExecute()
		{
			long cur = System.currentTimeMillis();
			if (cur - workerTime > 8000L) 
				TLog.w("LightThread", "execute time out:" + String.valueOf(mJob));
		}

	}
}
