package com.tencent.mobileqq.transfile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.tencent.qphone.base.util.QLog;

/**
 * Downloads a file (a chat background) over HTTP in one go into a temporary file that takes the
 * file's place once whole. The controller's handlers hear 2001 when it starts, 2002 as bytes
 * come, 2003 when the file is in place and 2004 when it failed or was cancelled.
 */
public class HttpDownloadFileProcessor {
	static final String TAG = "HttpDownloadFile";
	public static final int STATUS_RECV_FAILED = 2004;

	public final String url;
	public final String savePath;
	public final FileMsg fileMsg;
	private final TransFileController controller;
	private volatile boolean finished;
	private volatile boolean cancelled;
	private Thread worker;

	public HttpDownloadFileProcessor(TransFileController controller, String url, String savePath) {
		this.controller = controller;
		this.url = url;
		this.savePath = savePath;
		this.fileMsg = new FileMsg(savePath, FileMsg.TYPE_RECV);
		this.fileMsg.url = url;
		this.fileMsg.fileUrl = url;
	}

	/** Whether the download has ended, whole or not. */
	public boolean isFinished() {
		return finished;
	}

	public long getReceivedSize() {
		return fileMsg.transferredSize;
	}

	/** The size of the file; 1 until the server tells it, so that a ratio stays defined. */
	public long getTotalSize() {
		return fileMsg.fileSize > 0 ? fileMsg.fileSize : 1;
	}

	public synchronized void start() {
		if (worker != null) {
			return;
		}
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}, TAG);
		worker.start();
	}

	public synchronized void cancel() {
		cancelled = true;
		if (worker != null) {
			worker.interrupt();
		}
	}

	void download() {
		File dest = new File(savePath);
		File temp = new File(savePath + ".tmp");
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		boolean ok = false;
		try {
			File parent = dest.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			notifyStatus(FileMsg.STATUS_RECV_START);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(30000);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				fileMsg.errorCode = code;
				return;
			}
			fileMsg.fileSize = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(temp);
			byte[] buf = new byte[8192];
			int n;
			long done = 0;
			while (!cancelled && (n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				fileMsg.transferedSize = done;
				fileMsg.transferredSize = done;
				notifyStatus(FileMsg.STATUS_RECV_PROCESS);
			}
			out.close();
			out = null;
			if (!cancelled && (fileMsg.fileSize <= 0 || done >= fileMsg.fileSize)) {
				fileMsg.fileSize = done;
				dest.delete();
				ok = temp.renameTo(dest);
			}
		} catch (IOException e) {
			QLog.e(TAG, QLog.CLR, "download " + url, e);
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
			if (!ok) {
				temp.delete();
			}
			finished = true;
			notifyStatus(ok ? FileMsg.STATUS_RECV_FINISHED : STATUS_RECV_FAILED);
		}
	}

	void notifyStatus(int status) {
		if (controller != null) {
			controller.notifyHandlers(HttpDownloadFileProcessor.class, status, fileMsg);
		} else {
			fileMsg.status = status;
		}
	}
}
