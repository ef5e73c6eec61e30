/*
 * Stands in for the app maker's crash-report SDK (not served by any registry). There is no report
 * server: caught exceptions are logged on the device and kept nowhere else.
 */
package com.tencent.feedback.eup;

public class CrashStrategyBean {
	private boolean merged = true;

	public boolean isMerged() {
		return merged;
	}

	public void setMerged(boolean merged) {
		this.merged = merged;
	}
}
