package com.tencent.mobileqq.vip;

import android.os.Bundle;

/** Fetches tasks in the background. */
public interface DownloaderInterface {
	/** Starts the task; the callback (may be null) and the task's listeners hear how it goes. */
	void startDownload(DownloadTask task, DownloadCallback callback, Bundle extras);

	/** Starts the task; its listeners hear how it goes. */
	void startDownload(DownloadTask task, Bundle params, DownloadListener listener);

	void cancelTask(boolean interrupt, String key);
}
