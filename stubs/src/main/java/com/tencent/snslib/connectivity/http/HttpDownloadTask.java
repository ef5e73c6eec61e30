// Stands in for the HTTP download task of the maker's shared SNS library (not part of this build),
// and for the resource server it fetches from, which is not rebuilt: no server answers, so each
// download ends in onTaskFailed with ERROR_NETWORK, as the listeners handle a failed request.
package com.tencent.snslib.connectivity.http;

import com.tencent.snslib.task.TaskListener;

import org.apache.http.HttpResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Downloads url into a file and hands the result of processResponse to its listeners. */
public abstract class HttpDownloadTask<T> implements Runnable {
	public String url;
	private File downloadFile;
	private final List<TaskListener<T>> listeners = new ArrayList<TaskListener<T>>();

	protected void init(String url, File file) {
		this.url = url;
		this.downloadFile = file;
	}

	public File getDownloadFile() {
		return downloadFile;
	}

	/** What the task gives for the server's answer. */
	protected abstract T processResponse(HttpResponse httpResponse);

	public synchronized void addTaskListener(TaskListener<T> listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeAllTaskListeners() {
		listeners.clear();
	}

	private synchronized List<TaskListener<T>> copyListeners() {
		return new ArrayList<TaskListener<T>>(listeners);
	}

	@Override
	public void run() {
		for (TaskListener<T> l : copyListeners()) {
			l.onTaskStart();
		}
		HttpTaskException failure = new HttpTaskException(HttpTaskException.ERROR_NETWORK);
		for (TaskListener<T> l : copyListeners()) {
			l.onTaskFailed(null, failure);
		}
	}
}
