package com.tencent.mobileqq.transfile;

/**
 * What one step of a picture download (such as asking for the download URL) did: when it started
 * and finished, how often it was tried, and whether it succeeded.
 */
public class FileMsg$StepBaseInfo {
	public long startTime;
	public long finishTime;
	/** 1 once the step has succeeded. */
	public int status;
	public int tryCount;
	public int retryCount;
	public boolean result;

	/** How long the step took, in milliseconds (0 while it has not finished). */
	public long getTimeCost() {
		return finishTime > startTime ? finishTime - startTime : 0;
	}

	@Override
	public String toString() {
		return "[result:" + result + ",status:" + status + ",tryCount:" + tryCount + ",retryCount:" + retryCount
				+ ",cost:" + getTimeCost() + "]";
	}
}
