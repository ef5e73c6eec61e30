package com.tencent.mobileqq.webprocess;

import com.tencent.qphone.base.util.QLog;

/**
 * Stand-in for the manager of the separate web process. This build runs its web pages in the app's
 * own process, so there is no process to start ahead of time; no manager id is registered for it.
 */
public class WebProcessManager
{
	public void preloadWebProcess()
	{
		QLog.d("WebProcessManager", 1, "preloadWebProcess: pages run in the app process");
	}
}
