package com.tencent.mobileqq.transfile;

/**
 * Waits for the answer to a download-URL request. The download thread waits on this object;
 * onResult stores the answer and wakes it.
 */
public class AbstractImageDownloader$MessageObserverImpl {
	/** Whether an answer (good or bad) has come. */
	public boolean responded;
	public boolean success;
	/** How many requests were sent before the answer. */
	public int tryCount;
	public int errCode;
	public long serverRetCode;
	public String errMsg;
	/** The download addresses of the big picture and of its thumbnail, from a good answer. */
	public String url;
	public String thumbUrl;

	/** Stores the answer and wakes the waiting download. */
	public synchronized void onResult(boolean success, int errCode, long serverRetCode, String errMsg, String url,
			String thumbUrl) {
		this.tryCount++;
		this.success = success;
		this.errCode = errCode;
		this.serverRetCode = serverRetCode;
		this.errMsg = errMsg;
		this.url = url;
		this.thumbUrl = thumbUrl;
		this.responded = true;
		notifyAll();
	}
}
