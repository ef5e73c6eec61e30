// Stands in for the HTTP download task of the maker's shared SNS library (not part of this build):
// fetches its url over HTTP (Apache's HttpClient) into its file and tells its listeners how it went.
package com.tencent.snslib.connectivity.http;

import com.tencent.snslib.task.TaskListener;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads url into a file and hands the result of processResponse to its listeners: the start,
 * the bytes so far, then the end (onTaskFailed with ERROR_NETWORK when no good answer came, or
 * ERROR_FILE when the file could not be written).
 */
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
		HttpResponse response;
		int error = HttpTaskException.ERROR_NETWORK;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			response = client.execute(new HttpGet(url));
			int status = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			if (status / 100 != 2 || entity == null) {
				throw new IOException("http " + status);
			}
			int total = (int) entity.getContentLength();
			InputStream in = entity.getContent();
			File part = new File(downloadFile.getPath() + ".part");
			error = HttpTaskException.ERROR_FILE;
			File dir = downloadFile.getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			OutputStream out = new FileOutputStream(part);
			try {
				error = HttpTaskException.ERROR_NETWORK;
				byte[] buffer = new byte[8192];
				int done = 0;
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					done += n;
					for (TaskListener<T> l : copyListeners()) {
						l.onTaskProgressUpdated(total, done);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			error = HttpTaskException.ERROR_FILE;
			if (!part.renameTo(downloadFile)) {
				part.delete();
				throw new IOException("cannot keep " + downloadFile);
			}
		} catch (IOException | RuntimeException e) {
			HttpTaskException failure = new HttpTaskException(error);
			for (TaskListener<T> l : copyListeners()) {
				l.onTaskFailed(null, failure);
			}
			return;
		} finally {
			client.getConnectionManager().shutdown();
		}
		T result = processResponse(response);
		for (TaskListener<T> l : copyListeners()) {
			l.onTaskFinished(result);
		}
	}
}
