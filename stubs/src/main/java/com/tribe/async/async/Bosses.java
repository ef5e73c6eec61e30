// Stands in for the maker's async library (tribe): the pool that runs background jobs.
package com.tribe.async.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs posted jobs one after another on a background thread. */
public class Bosses {
	private static final Bosses INSTANCE = new Bosses();
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	public static Bosses get() {
		return INSTANCE;
	}

	public void postJob(final Job job) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				job.run();
			}
		});
	}
}
