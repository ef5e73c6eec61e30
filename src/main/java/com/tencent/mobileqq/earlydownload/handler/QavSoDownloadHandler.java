package com.tencent.mobileqq.earlydownload.handler;

import java.util.ArrayList;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.earlydownload.EarlyDownloadManager$EarlyDownLoadListener;
import com.tencent.mobileqq.startup.step.UpdateAvSo;
import com.tencent.qphone.base.util.QLog;

/**
 * Fetches the video libraries ("qav" so files). Where to fetch them comes from the resource
 * config server, which this build does not have: a request finds the libraries in place
 * (status 6) or ends failed (status 2), as when the server gives no address.
 */
public class QavSoDownloadHandler {
	public static final String NAME = "qq.android.qav.so";
	public static final int STATUS_DONE = 6;
	public static final int STATUS_FAILED = 2;

	private final QQAppInterface app;
	private final ArrayList<EarlyDownloadManager$EarlyDownLoadListener> listeners = new ArrayList<EarlyDownloadManager$EarlyDownLoadListener>();

	/** The libraries' config in use: the one the config server sent, "none" when it sent none. */
	public static String getCurrentSoConfig() {
		Object data = com.tencent.mobileqq.earlydownload.EarlyDataFactory.loadData(com.tencent.mobileqq.earlydownload.xmldata.QavSoData.class);
		return data == null ? "none" : data.toString();
	}

	public QavSoDownloadHandler(QQAppInterface app) {
		this.app = app;
	}

	public synchronized void addListener(EarlyDownloadManager$EarlyDownLoadListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(EarlyDownloadManager$EarlyDownLoadListener listener) {
		listeners.remove(listener);
	}

	/** Asks for the libraries; the listeners hear the end on the main thread. */
	public void requestDownload(boolean userClick) {
		final boolean present = UpdateAvSo.hasSo(app.getApp(), "qav_mediamerge");
		if (QLog.isColorLevel()) {
			QLog.d("QavSo", 2, "requestDownload userClick = " + userClick + ", present = " + present);
		}
		ThreadManager.getUIHandler().post(new Runnable() {
			@Override
			public void run() {
				notifyResult(present ? STATUS_DONE : STATUS_FAILED, present ? "" : "no resource address");
			}
		});
	}

	private void notifyResult(int status, String msg) {
		ArrayList<EarlyDownloadManager$EarlyDownLoadListener> copy;
		synchronized (this) {
			copy = new ArrayList<EarlyDownloadManager$EarlyDownLoadListener>(listeners);
		}
		for (EarlyDownloadManager$EarlyDownLoadListener l : copy) {
			l.onResult(status, msg);
		}
	}
}
