// Stands in for the task runner of the maker's shared SNS library (not part of this build).
package com.tencent.snslib.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs pushed tasks one after another on a background thread. */
public class TaskManager {
	private static ExecutorService executor;

	public static synchronized void push(Runnable task) {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
		executor.execute(task);
	}
}
