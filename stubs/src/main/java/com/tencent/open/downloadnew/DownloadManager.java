/*
 * Stands in for the task manager of the maker's app-download SDK (its app store's download
 * service, not served by any registry): keeps the tasks asked for in this process, by app id. No
 * download server is reached, so a task stays waiting at the progress it was given.
 */
package com.tencent.open.downloadnew;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
	private static DownloadManager instance;

	private final Map<String, DownloadInfo> tasks = new LinkedHashMap<String, DownloadInfo>();
	final List<DownloadListener> listeners = new ArrayList<DownloadListener>();

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public synchronized DownloadInfo getTask(String appId) {
		return appId == null ? null : this.tasks.get(appId);
	}

	/** The task that downloads from this address, or null. */
	public synchronized DownloadInfo getTaskByUrl(String url) {
		for (DownloadInfo info : this.tasks.values()) {
			if (url != null && url.equals(info.url)) {
				return info;
			}
		}
		return null;
	}

	synchronized void putTask(DownloadInfo info) {
		this.tasks.put(info.appId, info);
	}

	synchronized List<DownloadListener> listeners() {
		return new ArrayList<DownloadListener>(this.listeners);
	}
}
