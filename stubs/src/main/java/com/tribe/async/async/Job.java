// Stands in for the maker's async library (tribe): a job that Bosses runs in the background.
package com.tribe.async.async;

/** Work done off the UI thread; it is skipped once cancelled. */
public abstract class Job {
	private final JobContext context = new JobContext();

	protected abstract void doInBackground(JobContext jobContext);

	public JobContext getJobContext() {
		return context;
	}

	public void cancel() {
		context.cancel();
	}

	final void run() {
		if (!context.isJobCancelled())
			doInBackground(context);
	}
}
