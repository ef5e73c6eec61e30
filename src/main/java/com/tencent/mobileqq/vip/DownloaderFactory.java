/*
 * Hands out one HTTP downloader per type number, made on first request and kept until onDestroy
 * cancels their tasks and stops their pools. Each downloader records a task by its URL, fetches it
 * on one of three worker threads into a ".tmp" file beside the target, and renames that file to
 * the target on success. The optional callback and the task's listeners hear the outcome.
 * Cancelling sets a flag that the copy loop checks after each read.
 */
package com.tencent.mobileqq.vip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Bundle;
import android.util.SparseArray;

import mqq.app.AppRuntime;
import mqq.manager.Manager;

/**
 * The app's downloaders (manager 46): getDownloader(type) gives the downloader of that type, which
 * fetches each task's URL over HTTP into the task's file on a worker thread.
 */
public class DownloaderFactory implements Manager {
	public static final int TYPE_DEFAULT = 1;

	private final SparseArray<HttpDownloader> downloaders = new SparseArray<HttpDownloader>();

	public DownloaderFactory() {
	}

	public DownloaderFactory(AppRuntime app) {
	}

	/**
	 * Synchronized so callers asking for the same type share one instance; any int is accepted and
	 * gets its own downloader.
	 */
	public synchronized DownloaderInterface getDownloader(int type) {
		HttpDownloader d = downloaders.get(type);
		if (d == null) {
			d = new HttpDownloader();
			downloaders.put(type, d);
		}
		return d;
	}

	@Override
	public synchronized void onDestroy() {
		// Cancels the tasks, then interrupts the workers; after clear(), a later getDownloader
		// builds a fresh downloader.
		for (int i = 0; i < downloaders.size(); i++) {
			downloaders.valueAt(i).shutdown();
		}
		downloaders.clear();
	}

	static class HttpDownloader implements DownloaderInterface {
		private final ExecutorService pool = Executors.newFixedThreadPool(3);
		/**
		 * Keyed by URL, so a second task with the same URL replaces the first in this map.
		 */
		private final Map<String, DownloadTask> running = new ConcurrentHashMap<String, DownloadTask>();

		@Override
		public void startDownload(final DownloadTask task, final DownloadCallback callback, Bundle extras) {
			submit(task, callback, null);
		}

		@Override
		public void startDownload(DownloadTask task, Bundle params, DownloadListener listener) {
			submit(task, null, listener);
		}

		@Override
		public void cancelTask(boolean interrupt, String key) {
			// This only sets the flag; a worker blocked in connect or read sees it only after that
			// call returns or times out.
			DownloadTask task = running.get(key);
			if (task != null) {
				task.cancel();
			}
		}

		void shutdown() {
			for (DownloadTask t : running.values()) {
				t.cancel();
			}
			pool.shutdownNow();
		}

		private void submit(final DownloadTask task, final DownloadCallback callback, final DownloadListener listener) {
			if (task == null) {
				return;
			}
			if (listener != null) {
				task.addListener(listener);
			}
			// The finally below removes the entry however download ends, including on an
			// exception.
			running.put(task.key, task);
			pool.execute(new Runnable() {
				@Override
				public void run() {
					try {
						download(task, callback);
					} finally {
						running.remove(task.key);
					}
				}
			});
		}

		void download(DownloadTask task, DownloadCallback callback) {
			task.status = DownloadTask.STATUS_RUNNING;
			for (DownloadListener l : task.getListeners()) {
				l.onStart(task);
			}
			HttpURLConnection conn = null;
			InputStream in = null;
			OutputStream out = null;
			// A target of /x/a.mp4 gives /x/a.mp4.tmp; a null file means nothing is written to
			// disk.
			File tmp = task.file == null ? null : new File(task.file.getPath() + ".tmp");
			try {
				if (task.key == null) {
					throw new IOException("no url");
				}
				long offset = 0;
				// Resumes only for downloadType 2 with an existing partial file, e.g. 4096 bytes
				// kept gives "Range: bytes=4096-".
				if (task.downloadType == 2 && tmp != null && tmp.isFile()) {
					offset = tmp.length();
				}
				conn = (HttpURLConnection) new URL(task.key).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				if (offset > 0) {
					conn.setRequestProperty("Range", "bytes=" + offset + "-");
				}
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
					throw new IOException("http " + code);
				}
				// A server that ignores Range answers 200 with the whole body, so the file is
				// rewritten from the start.
				if (code == HttpURLConnection.HTTP_OK) {
					offset = 0;
				}
				if (task.fileType == 2 && !isVideo(conn.getContentType())) {
					task.status = DownloadTask.STATUS_FINISHED;
					task.errCode = DownloadTask.ERR_TYPE_NOT_MATCH;
					if (callback != null) {
						callback.onDownloadFileTypeNotMatch(task);
					}
					for (DownloadListener l : task.getListeners()) {
						l.onDone(task);
					}
					return;
				}
				long len = conn.getContentLength();
				// 4096 bytes kept plus 10000 to come gives 14096; -1 when the length is unknown,
				// and then percent is not updated.
				task.totalLen = len < 0 ? -1 : len + offset;
				task.readSize = offset;
				in = conn.getInputStream();
				ByteArrayOutputStream memory = task.useMemory ? new ByteArrayOutputStream() : null;
				if (tmp != null) {
					File dir = tmp.getParentFile();
					if (dir != null && !dir.exists()) {
						dir.mkdirs();
					}
					if (offset > 0) {
						RandomAccessFile raf = new RandomAccessFile(tmp, "rw");
						raf.seek(offset);
						raf.close();
						// Append mode continues after the bytes already in the partial file.
						out = new FileOutputStream(tmp, true);
					} else {
						out = new FileOutputStream(tmp);
					}
				}
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					// The chunk just read is dropped once the task is cancelled.
					if (task.isCanceled()) {
						break;
					}
					if (out != null) {
						out.write(buf, 0, n);
					}
					if (memory != null) {
						memory.write(buf, 0, n);
					}
					task.readSize += n;
					if (task.totalLen > 0) {
						// For example, 7048 of 14096 bytes gives 50.0.
						task.percent = task.readSize * 100f / task.totalLen;
					}
					if (task.reportProgress || callback != null) {
						if (callback != null) {
							callback.onDownloadProgress(task);
						}
						for (DownloadListener l : task.getListeners()) {
							l.onProgress(task);
						}
					}
				}
				if (out != null) {
					out.close();
					out = null;
				}
				// A cancelled task keeps status CANCELED and its partial file, and gets onCancel
				// instead of onDone.
				if (task.isCanceled()) {
					task.errCode = DownloadTask.ERR_CANCELED;
					for (DownloadListener l : task.getListeners()) {
						l.onCancel(task);
					}
					return;
				}
				if (memory != null) {
					task.data = memory.toByteArray();
				}
				if (tmp != null) {
					// The old target is deleted first so the rename can take its place.
					if (task.file.exists()) {
						task.file.delete();
					}
					if (!tmp.renameTo(task.file)) {
						throw new IOException("cannot move " + tmp + " to " + task.file);
					}
				}
				task.status = DownloadTask.STATUS_FINISHED;
				task.errCode = DownloadTask.ERR_OK;
				task.percent = 100f;
				if (callback != null) {
					callback.onDownloadSucceed(task);
				}
			} catch (IOException e) {
				task.status = DownloadTask.STATUS_FINISHED;
				// Only a failed rename maps to ERR_FILE; every other IOException counts as
				// ERR_NETWORK.
				task.errCode = tmp != null && e.getMessage() != null && e.getMessage().startsWith("cannot move")
						? DownloadTask.ERR_FILE : DownloadTask.ERR_NETWORK;
				// A resumable task keeps its partial file so the next attempt continues it.
				if (tmp != null && task.downloadType != 2) {
					tmp.delete();
				}
				if (callback != null) {
					callback.onDownloadFailed(task);
				}
			} finally {
				close(in);
				close(out);
				if (conn != null) {
					conn.disconnect();
				}
			}
			// The type-mismatch and cancel paths return earlier, so their listeners never reach
			// this second notice.
			if (!task.isCanceled()) {
				for (DownloadListener l : task.getListeners()) {
					l.onDone(task);
				}
			}
		}

		private static boolean isVideo(String contentType) {
			return contentType == null || contentType.startsWith("video/") || contentType.startsWith("application/octet-stream");
		}

		private static void close(java.io.Closeable c) {
			if (c != null) {
				try {
					c.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
