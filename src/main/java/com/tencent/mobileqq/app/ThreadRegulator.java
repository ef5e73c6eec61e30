package com.tencent.mobileqq.app;

/**
 * Holds background work (the database writer, the search index) back while the screen is busy
 * (a list is flinging, a page is opening): such work calls regulate() between its steps, which
 * waits while the UI has said it is busy, at most MAX_WAIT ms at a time.
 */
public class ThreadRegulator {
	public static final long MAX_WAIT = 3000;
	private static final ThreadRegulator instance = new ThreadRegulator();
	private int busy;

	public static ThreadRegulator getInstance() {
		return instance;
	}

	/** The UI starts (true) or ends (false) a busy stretch; stretches may nest. */
	public synchronized void setBusy(boolean isBusy) {
		if (isBusy) {
			this.busy++;
		} else if (this.busy > 0) {
			this.busy--;
			if (this.busy == 0)
				notifyAll();
		}
	}

	public synchronized void regulate() {
		long end = System.currentTimeMillis() + MAX_WAIT;
		long left;
		while (this.busy > 0 && (left = end - System.currentTimeMillis()) > 0) {
			try {
				wait(left);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
