package com.tencent.mobileqq.vip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;

/**
 * One file to fetch: its URL, the file it goes to, how it is fetched, and who hears how it went.
 * The downloader fills in status, errCode, the byte counts and the percent as it goes.
 */
public class DownloadTask {
	public static final int STATUS_INIT = 0;
	public static final int STATUS_RUNNING = 2;
	public static final int STATUS_FINISHED = 3;
	public static final int STATUS_CANCELED = -1;

	public static final int ERR_OK = 0;
	public static final int ERR_NETWORK = -1;
	public static final int ERR_FILE = -2;
	public static final int ERR_CANCELED = -5;
	public static final int ERR_TYPE_NOT_MATCH = -6;

	private static int nextId;

	public final int id;
	/** The URL; also the key the task is known by. */
	public final String key;
	public final File file;
	/** What kind of file is expected (2: a video); 0 accepts anything. */
	public int fileType;
	/** How the download is made (2: resumes a partial file). */
	public int downloadType;
	public int downloaderType;
	/** Keeps the downloaded bytes in memory as well. */
	public boolean useMemory;
	/** Tells the listeners about progress, not only the end. */
	public boolean reportProgress;
	public String businessName;
	public int status = STATUS_INIT;
	public int errCode = ERR_OK;
	public long totalLen;
	public long readSize;
	public float percent;
	public byte[] data;

	private final Bundle params = new Bundle();
	private final List<DownloadListener> listeners = new ArrayList<DownloadListener>();

	public DownloadTask(String url, File file) {
		synchronized (DownloadTask.class) {
			this.id = ++nextId;
		}
		this.key = url;
		this.file = file;
	}

	/** The task's own extras, handed to the downloader. */
	public Bundle getParams() {
		return params;
	}

	public void addListener(DownloadListener listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public List<DownloadListener> getListeners() {
		synchronized (listeners) {
			return new ArrayList<DownloadListener>(listeners);
		}
	}

	public boolean isCanceled() {
		return status == STATUS_CANCELED;
	}

	public void cancel() {
		status = STATUS_CANCELED;
	}

	@Override
	public String toString() {
		return "DownloadTask[id=" + id + ",key=" + key + ",file=" + file + ",status=" + status + ",errCode=" + errCode + "]";
	}
}
