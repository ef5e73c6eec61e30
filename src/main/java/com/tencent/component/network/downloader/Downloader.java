package com.tencent.component.network.downloader;

import com.tencent.component.thread.Future;
import com.tencent.component.thread.ThreadPool;
import com.tencent.component.thread.ThreadPool$Job;
import com.tencent.component.thread.ThreadPool$JobContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fetches files over HTTP into given paths on the component ThreadPool. Several listeners may wait
 * for one url and path; the file is written to a temporary name and renamed when complete, so a
 * broken download leaves no half file at the path.
 */
public class Downloader {
	static final int TIMEOUT_MS = 20000;
	static final int BUFFER_SIZE = 8192;

	private final HashMap<String, Task> tasks = new HashMap<String, Task>();

	private static String keyOf(String url, String savePath) {
		return url + "\n" + savePath;
	}

	public void download(String url, String savePath, Downloader$DownloadListener listener) {
		download(url, savePath, false, listener);
	}

	/**
	 * With resume, a partial file that a broken download of the same url and path left is kept and
	 * only the rest is asked for (when the server can send a range).
	 */
	public void download(String url, String savePath, boolean resume, Downloader$DownloadListener listener) {
		String key = keyOf(url, savePath);
		synchronized (tasks) {
			Task task = tasks.get(key);
			if (task != null) {
				if (listener != null) {
					task.listeners.add(listener);
				}
				return;
			}
			task = new Task(url, savePath, resume);
			if (listener != null) {
				task.listeners.add(listener);
			}
			tasks.put(key, task);
			task.future = ThreadPool.getInstance().submit(task);
		}
	}

	/** The listener stops waiting (and is told so); the download stops when nobody waits for it. */
	public void cancel(String url, String savePath, Downloader$DownloadListener listener) {
		Task task;
		synchronized (tasks) {
			task = tasks.get(keyOf(url, savePath));
			if (task == null) {
				return;
			}
			if (listener != null) {
				task.listeners.remove(listener);
			} else {
				task.listeners.clear();
			}
			if (!task.listeners.isEmpty()) {
				task = null;
			} else {
				tasks.remove(keyOf(url, savePath));
			}
		}
		if (task != null && task.future != null) {
			task.future.cancel();
		}
		if (listener != null) {
			listener.onDownloadCanceled(url);
		}
	}

	/** Stops the downloads of url to any path, as cancel does for each. */
	public void abort(String url, Downloader$DownloadListener listener) {
		List<String> paths = new ArrayList<String>();
		synchronized (tasks) {
			for (Task task : tasks.values()) {
				if (task.url.equals(url)) {
					paths.add(task.savePath);
				}
			}
		}
		for (String path : paths) {
			cancel(url, path, listener);
		}
	}

	private List<Downloader$DownloadListener> finish(Task task) {
		synchronized (tasks) {
			if (tasks.get(keyOf(task.url, task.savePath)) == task) {
				tasks.remove(keyOf(task.url, task.savePath));
			}
			return new ArrayList<Downloader$DownloadListener>(task.listeners);
		}
	}

	final class Task implements ThreadPool$Job<Object> {
		final String url;
		final String savePath;
		final List<Downloader$DownloadListener> listeners = new ArrayList<Downloader$DownloadListener>();
		final boolean resume;
		Future<Object> future;

		Task(String url, String savePath, boolean resume) {
			this.url = url;
			this.savePath = savePath;
			this.resume = resume;
		}

		@Override
		public Object run(ThreadPool$JobContext jc) {
			File target = new File(savePath);
			File tmp = new File(savePath + ".tmp");
			Throwable error = null;
			try {
				fetch(jc, tmp);
				if (!jc.isCancelled() && !tmp.renameTo(target)) {
					throw new IOException("cannot move " + tmp + " to " + target);
				}
			} catch (IOException e) {
				error = e;
			}
			if (jc.isCancelled() || (error != null && !resume)) {
				tmp.delete();
			}
			for (Downloader$DownloadListener l : finish(this)) {
				if (jc.isCancelled()) {
					l.onDownloadCanceled(url);
				} else if (error != null) {
					l.onDownloadFailed(url, error);
				} else {
					l.onDownloadSucceed(url, savePath);
				}
			}
			return null;
		}

		private void fetch(ThreadPool$JobContext jc, File tmp) throws IOException {
			File parent = tmp.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			long have = resume && tmp.isFile() ? tmp.length() : 0;
			if (have > 0) {
				conn.setRequestProperty("Range", "bytes=" + have + "-");
			}
			try {
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
					throw new IOException("HTTP " + code + " for " + url);
				}
				boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
				long done = append ? have : 0;
				long length = conn.getContentLength();
				long total = length > 0 ? length + done : -1;
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(tmp, append);
				try {
					byte[] buffer = new byte[BUFFER_SIZE];
					int n;
					while (!jc.isCancelled() && (n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
						done += n;
						if (total > 0) {
							for (Downloader$DownloadListener l : snapshot()) {
								l.onDownloadProgress(url, total, (float) done / total);
							}
						}
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		}

		private List<Downloader$DownloadListener> snapshot() {
			synchronized (tasks) {
				return new ArrayList<Downloader$DownloadListener>(listeners);
			}
		}
	}
}
