package com.tencent.mobileqq.starbless;

import java.util.HashMap;

import com.tencent.mobileqq.app.QQAppInterface;

import mqq.manager.Manager;

/**
 * Keeps one template download task per template config URL for the account, so a loading screen
 * opened again joins the download already running or reuses its result.
 */
public class StarBlessManager implements Manager {
	/** Its id in QQAppInterface (49 in the first commit, where the friends manager of another version also stands). */
	public static final int MANAGER_ID = 199;

	private final QQAppInterface app;
	private final HashMap<String, StarBlessTplDownloadTask> tasks = new HashMap<String, StarBlessTplDownloadTask>();

	public StarBlessManager(QQAppInterface app) {
		this.app = app;
	}

	public synchronized StarBlessTplDownloadTask getDownloadTask(String url) {
		StarBlessTplDownloadTask task = tasks.get(url);
		if (task == null) {
			task = new StarBlessTplDownloadTask(app, url);
			tasks.put(url, task);
		}
		return task;
	}

	@Override
	public synchronized void onDestroy() {
		for (StarBlessTplDownloadTask task : tasks.values()) {
			task.cancelDownload();
		}
		tasks.clear();
	}
}
