package com.tencent.component.network.downloader;

/** Told on the downloader's thread how a download of url goes. */
public interface Downloader$DownloadListener {
	void onDownloadProgress(String url, long totalSize, float progress);

	void onDownloadSucceed(String url, String savePath);

	void onDownloadFailed(String url, Throwable error);

	void onDownloadCanceled(String url);
}
