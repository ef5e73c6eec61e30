package com.tencent.biz.pubaccount.readinjoy.common;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.webprocess.WebProcessManager;

/** Starts the web process early, through the runtime's web process manager (manager 12), for pages the channel opens. */
public class ReadInJoyWebProcessManager {
	public static void preloadWebProcess(QQAppInterface app) {
		if (app == null)
			return;
		Object manager = app.getManager(12);
		if (manager instanceof WebProcessManager)
			((WebProcessManager) manager).preloadWebProcess();
	}
}
