// Stands in for the maker's file-download SDK (wsdownloader), whose engine is not part of this
// build. The download server is not reached from this build: each task added fails at once as a
// download without network (ERROR_CODE.DOWNLOAD_NO_NETWORK), so no task is ever running, waiting
// or paused.
package com.tencent.wscl.wsdownloader.core.engine.binder;

import com.tencent.wscl.wsdownloader.access.ERROR_CODE;
import com.tencent.wscl.wsdownloader.core.engine.cache.DownloadCache;
import com.tencent.wscl.wsdownloader.core.task.DownloadTaskInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadBinder {
	private String fileDir;
	private NetworkLoadTaskListener listener;
	private DownloadCache cache;
	private byte runningTaskLimit;

	public void setFileDir(String fileDir) {
		this.fileDir = fileDir;
	}

	public void setListener(NetworkLoadTaskListener listener) {
		this.listener = listener;
	}

	public void setCache(DownloadCache cache) {
		this.cache = cache;
	}

	public void setRunningTaskLimit(byte limit) {
		this.runningTaskLimit = limit;
	}

	/** The task fails at once: there is no network to the download server. */
	public void addTask(DownloadTaskInfo task) {
		task.errorCode = ERROR_CODE.DOWNLOAD_NO_NETWORK;
		task.errorMsg = "no network";
		task.finished = false;
		if (listener != null) {
			listener.onFailed(task);
		}
	}

	public List getRunningTasks() {
		return new ArrayList();
	}

	public List getPendingTasks() {
		return new ArrayList();
	}

	public List getWaitingTasks() {
		return new ArrayList();
	}

	public List getPausedTasks() {
		return new ArrayList();
	}

	public void cancelTasks(List tasks, boolean deleteFiles) {
	}

	public void pauseTasks(List tasks) {
	}

	public void reset() {
	}
}
