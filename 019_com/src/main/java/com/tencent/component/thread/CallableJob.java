/*
 * Joins Job and Callable so that a task carries its own priority and thread strategy;
 * DefaultCallableJob adapts a plain Callable with fixed defaults.
 */
package com.tencent.component.thread;

import java.util.concurrent.Callable;

public interface CallableJob<V> extends Job, Callable<V>
{
	class DefaultCallableJob<V> implements CallableJob<V>
	{
		Callable<V> callable;

		public DefaultCallableJob(Callable<V> callable)
		{
			if (callable == null)
				throw new NullPointerException("DefaultCallableJob callable must not be null!");

			this.callable = callable;
		}

		@Override
		public V call() throws Exception
		{
			return callable.call();
		}

		@Override
		public ThreadStrategy getStrategy()
		{
			// Has no strategy of its own, so callers must handle a null result.
			return null;
		}

		@Override
		public int getPriority()
		{
			// Every wrapped callable gets the same priority, 2.
			return 2;
		}

	}
}
