package com.tencent.mobileqq.vip;

/** Told how a task handed to DownloaderInterface.startDownload with this callback goes. */
public interface DownloadCallback {
	void onDownloadSucceed(DownloadTask task);

	void onDownloadProgress(DownloadTask task);

	void onDownloadFailed(DownloadTask task);

	/** The fetched file is not of the task's fileType; it was not kept. */
	void onDownloadFileTypeNotMatch(DownloadTask task);
}
