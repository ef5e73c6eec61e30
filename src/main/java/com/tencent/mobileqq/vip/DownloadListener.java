package com.tencent.mobileqq.vip;

/** Told how a task added with DownloadTask.addListener goes; each hook does nothing here. */
public class DownloadListener {
	public void onStart(DownloadTask task) {
	}

	public void onProgress(DownloadTask task) {
	}

	/** The task ended: task.status and task.errCode tell how. */
	public void onDone(DownloadTask task) {
	}

	public void onCancel(DownloadTask task) {
	}
}
