package com.tencent.mobileqq.transfile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.tencent.qphone.base.util.QLog;

/**
 * Downloads a file (a theme package) over HTTP into a temporary file next to its place, so that a
 * paused or broken download goes on from where it stopped; once whole, the temporary file takes
 * the file's place. Its handlers are told the progress with the FileMsg status codes.
 */
public class HttpContinueDownloadFileProcessor {
	static final String TAG = "HttpContinueDownload";
	static final String TEMP_SUFFIX = ".tmp";

	public final String url;
	public final String savePath;
	public final FileMsg fileMsg;
	private final List<TransProcessorHandler> handlers = new CopyOnWriteArrayList<TransProcessorHandler>();
	private volatile boolean running;
	private volatile boolean paused;
	private Thread worker;

	public HttpContinueDownloadFileProcessor(String url, String savePath, long fileSize) {
		this.url = url;
		this.savePath = savePath;
		this.fileMsg = new FileMsg(savePath, FileMsg.TYPE_RECV);
		this.fileMsg.url = url;
		this.fileMsg.fileUrl = url;
		this.fileMsg.fileSize = fileSize;
	}

	/** The temporary file a download to path goes to until it is whole. */
	public static File getTempFile(String path) {
		return new File(path + TEMP_SUFFIX);
	}

	public void addHandler(TransProcessorHandler handler) {
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public void removeHandler(TransProcessorHandler handler) {
		handlers.remove(handler);
	}

	public boolean isRunning() {
		return running;
	}

	/** Starts (or goes on with) the download in its own thread; false when it is already running. */
	public synchronized boolean start() {
		if (running) {
			return false;
		}
		running = true;
		paused = false;
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}, TAG);
		worker.start();
		return true;
	}

	/** Stops a running download; the part fetched stays for the next start. Returns whether it was running. */
	public synchronized boolean pause() {
		if (!running) {
			return false;
		}
		paused = true;
		if (worker != null) {
			worker.interrupt();
		}
		return true;
	}

	void download() {
		File temp = getTempFile(savePath);
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		boolean ok = false;
		try {
			File parent = temp.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			long have = temp.exists() ? temp.length() : 0;
			notifyStatus(FileMsg.STATUS_RECV_START);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(30000);
			if (have > 0) {
				conn.setRequestProperty("Range", "bytes=" + have + "-");
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				have = 0; // the server sends the whole file again
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				fileMsg.errorCode = code;
				return;
			}
			long length = conn.getContentLength();
			if (length > 0) {
				fileMsg.fileSize = have + length;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(temp, have > 0);
			byte[] buf = new byte[8192];
			int n;
			long done = have;
			while (!paused && (n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				fileMsg.transferedSize = done;
				fileMsg.transferredSize = done;
				notifyStatus(FileMsg.STATUS_RECV_PROCESS);
			}
			out.close();
			out = null;
			if (!paused && (fileMsg.fileSize <= 0 || done >= fileMsg.fileSize)) {
				File dest = new File(savePath);
				dest.delete();
				ok = temp.renameTo(dest);
			}
		} catch (IOException e) {
			if (!paused) {
				QLog.e(TAG, QLog.CLR, "download " + url, e);
			}
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			running = false;
			if (ok) {
				notifyStatus(FileMsg.STATUS_RECV_FINISHED);
			} else if (!paused) {
				notifyStatus(FileMsg.STATUS_RECV_ERROR);
			}
		}
	}

	void notifyStatus(int status) {
		fileMsg.status = status;
		for (TransProcessorHandler h : handlers) {
			h.sendUpdate(HttpContinueDownloadFileProcessor.class, status, fileMsg);
		}
	}
}
