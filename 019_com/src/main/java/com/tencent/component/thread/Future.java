package com.tencent.component.thread;

/**
 * The pending result of a job run on another thread.
 */
public interface Future<T>
{
	/** Whether the job has finished, or was cancelled. */
	boolean isDone();

	/** Waits for the job and gives its result; null when it was cancelled or failed. */
	T get();

	/** Cancels the job; a job not yet started does not run. */
	void cancel();
}
