/*
 * HTTP download task that writes a url into the file HashCacheStorage maps that url to; execute
 * queues it on TaskManager.
 */
package com.tencent.qqpicshow.task;

import com.tencent.qqpicshow.cache.storage.HashCacheStorage;
import com.tencent.snslib.connectivity.http.HttpDownloadTask;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.task.TaskManager;

import java.io.File;

import org.apache.http.HttpResponse;

public class DownloadFileTask extends HttpDownloadTask<File> {

	private String mUrl = null;

	public DownloadFileTask(String url) {
		mUrl = url;
		HashCacheStorage hcs = new HashCacheStorage(url);
		init(url, hcs.getFile());
	}

	/**
	 * Returns the target file given to init, whatever the response holds.
	 */
	@Override
	protected File processResponse(HttpResponse httpResponse) {
		return getDownloadFile();
	}

    public void execute() {
        TSLog.d("before start download file:" + this.url);
        TaskManager.push(this);
        TSLog.d("after start download file:" + this.url);
    }

}
