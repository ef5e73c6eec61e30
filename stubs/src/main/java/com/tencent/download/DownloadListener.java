package com.tencent.download;

/** Stands in for the maker's download SDK's listener (com.tencent.download): told each task's changes. */
public interface DownloadListener {
	void onStateChanged(String url, int state);

	void onProcessChanged(String url, int downloadedSize, int totalSize);
}
