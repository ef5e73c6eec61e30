package com.tencent.apkupdate;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the maker's app-update SDK (com.tencent.apkupdate's ApkUpdateSDK, which no registry
 * serves). Its update server is not rebuilt, so every check ends as a failed one
 * (onCheckUpdateFailed); its native patch engine is not rebuilt either, so patchNewApk makes no
 * file and answers an error code (1 for a missing old apk, 2 otherwise).
 */
public class ApkUpdateSDK {
	public static final int PATCH_OLD_APK_MISSING = 1;
	public static final int PATCH_NO_ENGINE = 2;

	private static ApkUpdateSDK instance;

	private Context context;
	private final List<ApkUpdateListener> listeners = new CopyOnWriteArrayList<ApkUpdateListener>();

	public static synchronized ApkUpdateSDK getInstance() {
		if (instance == null) {
			instance = new ApkUpdateSDK();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	public void addListener(ApkUpdateListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Asks the update server about these package names; with no server, each listener is told it failed. */
	public void checkUpdate(List<String> packageNames) {
		for (ApkUpdateListener l : listeners) {
			l.onCheckUpdateFailed("no update server");
		}
	}

	public int patchNewApk(String packageName, String oldApkPath, String newApkPath) {
		if (oldApkPath == null || !new File(oldApkPath).exists()) {
			return PATCH_OLD_APK_MISSING;
		}
		return PATCH_NO_ENGINE;
	}
}
