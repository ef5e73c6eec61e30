package com.tencent.mobileqq.app;

/**
 * Told by ProxyManager each time it has written its queue of database changes (onSaved); keeps
 * when that last happened.
 */
public class DbSaveObserver {
	private volatile long lastSavedTime;

	public void onSaved() {
		this.lastSavedTime = System.currentTimeMillis();
	}

	/** When the queue was last written (System.currentTimeMillis), 0 if never. */
	public long getLastSavedTime() {
		return this.lastSavedTime;
	}
}
