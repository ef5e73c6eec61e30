/*
 * Joins Job and Runnable. DefaultRunnableJob wraps a plain Runnable with no strategy and priority
 * 2, and rejects null when constructed.
 */
package com.tencent.component.thread;

public interface RunnableJob extends Job, Runnable
{
	class DefaultRunnableJob implements RunnableJob
	{
		Runnable runnable;

		public DefaultRunnableJob(Runnable r)
		{
			if (r == null)
				throw new NullPointerException("DefaultJob runnable must not be null!");
			this.runnable = r;
		}

		@Override
		public void run()
		{
			runnable.run();
		}

		@Override
		public ThreadStrategy getStrategy()
		{
			return null;
		}

		@Override
		public int getPriority()
		{
			return 2;
		}

	}
}
