/*
 * Stands in for the task record of the maker's app-download SDK (its app store's download service,
 * not served by any registry): which app a download is for, its state and its progress in percent.
 */
package com.tencent.open.downloadnew;

public class DownloadInfo {
	/** The states a task goes through: waiting, downloading, paused, finished. */
	public static final int STATE_WAITING = 20;
	public static final int STATE_DOWNLOADING = 2;
	public static final int STATE_PAUSED = 3;
	public static final int STATE_FINISHED = 4;

	public String appId;
	public String packageName;
	public String apkId;
	public String myAppId;
	public String appName;
	public String url;
	public int versionCode;
	public int progress;
	public int state = STATE_WAITING;

	public int getState() {
		return this.state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
