/*
 * Stands in for the app maker's browser core SDK (not served by any registry): its cookies are the
 * platform browser's (see CookieManager).
 */
package com.tencent.smtt.sdk;

import android.content.Context;

/** A sync writes the platform browser's cookies to its store. */
public class CookieSyncManager {
	private static CookieSyncManager instance;

	private CookieSyncManager() {
	}

	public static synchronized CookieSyncManager createInstance(Context context) {
		if (instance == null) {
			instance = new CookieSyncManager();
		}
		return instance;
	}

	/** Throws, as the browser core does, when createInstance has not been called. */
	public static synchronized CookieSyncManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException("CookieSyncManager::createInstance() needs to be called before CookieSyncManager::getInstance()");
		}
		return instance;
	}

	public void sync() {
		android.webkit.CookieManager.getInstance().flush();
	}
}
