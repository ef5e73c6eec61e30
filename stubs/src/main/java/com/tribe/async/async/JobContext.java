// Stands in for the maker's async library (tribe): what a running job or segment may ask.
package com.tribe.async.async;

/** Whether the work this context belongs to was cancelled. */
public class JobContext {
	private volatile boolean cancelled;

	public boolean isJobCancelled() {
		return cancelled;
	}

	public void cancel() {
		cancelled = true;
	}
}
