/*
 * Stands in for the app maker's browser core SDK (not served by any registry). The stand-in
 * browser loads nothing from the network: every page it is asked for fails as an unreachable host.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

/** Cookies of the stand-in browser live only in its CookieManager, so a sync has nothing to write. */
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
	}

	public void startSync() {
	}

	public void stopSync() {
	}
}
