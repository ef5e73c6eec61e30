package com.tencent.mobileqq.earlydownload;

import java.util.HashMap;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.earlydownload.handler.ArFuNativeSoDownloadHandler;
import com.tencent.mobileqq.earlydownload.handler.QavSoDownloadHandler;

import mqq.manager.Manager;

/**
 * The account's downloads of resources that features fetch ahead of use, one handler a resource
 * name ("qq.android.qav.so": the video libraries).
 */
public class EarlyDownloadManager implements Manager {
	private final QQAppInterface app;
	private final HashMap<String, Object> handlers = new HashMap<String, Object>();

	public EarlyDownloadManager(QQAppInterface app) {
		this.app = app;
	}

	/** The handler of a resource, made on first ask; null for a resource no handler knows. */
	public synchronized Object getHandler(String name) {
		Object handler = handlers.get(name);
		if (handler == null && QavSoDownloadHandler.NAME.equals(name)) {
			handler = new QavSoDownloadHandler(app);
			handlers.put(name, handler);
		} else if (handler == null && ArFuNativeSoDownloadHandler.NAME.equals(name)) {
			handler = new ArFuNativeSoDownloadHandler(app);
			handlers.put(name, handler);
		}
		return handler;
	}

	@Override
	public synchronized void onDestroy() {
		handlers.clear();
	}
}
