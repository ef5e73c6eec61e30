package com.syteria.component.thread;

/** What a running job sees of its run: whether it was cancelled, and which pool slot it holds. */
public interface ThreadPool$JobContext {
	/** Whether the job was cancelled and should stop. */
	boolean isDone();

	/** Sets the listener told when the job is cancelled; told at once if it already is. */
	void setCancelListener(ThreadPool$CancelListener listener);

	/**
	 * Holds a slot of pool mode (0 none, 1 CPU, 2 network) instead of the one held; false when the
	 * job was cancelled while waiting for it.
	 */
	boolean setMode(int mode);
}
