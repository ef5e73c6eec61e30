// Stands in for the maker's async library (tribe): one step of a chain of work.
package com.tribe.async.async;

/**
 * One step: runSegment gets the previous step's output and ends with notifyResult (handed to the
 * next step) or notifyError (which ends the chain). Once the context is cancelled nothing is handed on.
 */
public abstract class JobSegment<IN, OUT> {
	/** Told how a segment ended. */
	public interface Callback<OUT> {
		void onResult(OUT result);

		void onError(Error error);
	}

	private JobContext jobContext;
	private Callback<OUT> callback;

	protected abstract void runSegment(JobContext jobContext, IN input);

	/** Runs this segment with input; callback hears its outcome. */
	public void run(JobContext jobContext, IN input, Callback<OUT> callback) {
		this.jobContext = jobContext;
		this.callback = callback;
		runSegment(jobContext, input);
	}

	protected void notifyResult(OUT result) {
		if (callback != null && !jobContext.isJobCancelled())
			callback.onResult(result);
	}

	protected void notifyError(Error error) {
		if (callback != null && !jobContext.isJobCancelled())
			callback.onError(error);
	}
}
