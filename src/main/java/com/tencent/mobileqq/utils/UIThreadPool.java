package com.tencent.mobileqq.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The pool that runs the work screens start off their UI thread (loading details to show); a task
 * posts its results back to the UI thread itself.
 */
public class UIThreadPool {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(2, new ThreadFactory() {
		private int count;

		@Override
		public synchronized Thread newThread(Runnable r) {
			Thread t = new Thread(r, "UIThreadPool-" + (++count));
			t.setDaemon(true);
			return t;
		}
	});

	private UIThreadPool() {
	}

	/** Runs task on the pool. */
	public static void excuteTask(Runnable task) {
		if (task != null) {
			POOL.execute(task);
		}
	}
}
