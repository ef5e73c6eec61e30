package com.tencent.qqmobileassistant;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stands in for the mobile assistant's proxy SDK (com.tencent.qqmobileassistant, the maker's, which
 * no registry serves): tells whether the mobile assistant app (package com.qq.AppService, the one the
 * game centre offers to download) is installed on this device.
 */
public class QQMAProxy {
	public static final String ASSISTANT_PACKAGE = "com.qq.AppService";

	private static QQMAProxy instance;

	private final Context context;

	private QQMAProxy(Context context) {
		this.context = context;
	}

	public static synchronized QQMAProxy getInstance(Context context) {
		if (instance == null) {
			instance = new QQMAProxy(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	public boolean isQQMobileAssistantInstalled() {
		try {
			context.getPackageManager().getPackageInfo(ASSISTANT_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
