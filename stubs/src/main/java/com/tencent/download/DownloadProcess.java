package com.tencent.download;

/**
 * Stands in for the maker's download SDK's task record (com.tencent.download, which no registry
 * serves): one download, keyed by its url. state: 0 waiting, 1 downloading, 2 paused, 3 finished,
 * 4 failed.
 */
public class DownloadProcess {
	public static final int WAITING = 0;
	public static final int DOWNLOADING = 1;
	public static final int PAUSED = 2;
	public static final int FINISHED = 3;
	public static final int FAILED = 4;

	public final String url;
	public volatile int state = WAITING;
	public volatile long hasDownSize;
	public volatile long totalSize;
	public String localFilePath;

	DownloadProcess(String url, String localFilePath) {
		this.url = url;
		this.localFilePath = localFilePath;
	}
}
