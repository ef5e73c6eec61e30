package com.syteria.component.thread;

/** Told when the job it was set on is cancelled. */
public interface ThreadPool$CancelListener {
	void onCancel();
}
