/*
 * Stands in for the entry point of the maker's app-download SDK (its app store's download
 * service, not served by any registry). A download asked for becomes a waiting task of the
 * DownloadManager stand-in and its listeners hear so; no server sends the file.
 */
package com.tencent.open.downloadnew;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class DownloadApi {

	public static void registerListener(DownloadListener listener) {
		DownloadManager manager = DownloadManager.getInstance();
		synchronized (manager) {
			if (listener != null && !manager.listeners.contains(listener)) {
				manager.listeners.add(listener);
			}
		}
	}

	public static void unregisterListener(DownloadListener listener) {
		DownloadManager manager = DownloadManager.getInstance();
		synchronized (manager) {
			manager.listeners.remove(listener);
		}
	}

	/** Answers with the held task of each app asked about that has one. */
	public static void queryDownloadInfos(List infos, DownloadQueryListener listener) {
		List<DownloadInfo> found = new ArrayList<DownloadInfo>();
		for (Object o : infos) {
			DownloadInfo task = DownloadManager.getInstance().getTask(((DownloadInfo) o).appId);
			if (task != null) {
				found.add(task);
			}
		}
		if (listener != null) {
			listener.onDownloadInfosQueried(found);
		}
	}

	public static void startDownload(Activity activity, Bundle params, int from, Object extra, int action) {
		String appId = params.getString(DownloadConstants.PARAM_APP_ID);
		DownloadInfo task = DownloadManager.getInstance().getTask(appId);
		if (task == null) {
			task = new DownloadInfo();
			task.appId = appId;
		}
		task.packageName = params.getString(DownloadConstants.PARAM_PACKAGE_NAME);
		task.appName = params.getString(DownloadConstants.PARAM_APP_NAME);
		task.url = params.getString(DownloadConstants.PARAM_URL);
		task.apkId = params.getString(DownloadConstants.PARAM_APK_ID);
		task.myAppId = params.getString(DownloadConstants.PARAM_MY_APP_ID);
		task.versionCode = params.getInt(DownloadConstants.PARAM_VERSION_CODE);
		task.setState(DownloadInfo.STATE_WAITING);
		DownloadManager.getInstance().putTask(task);
		for (DownloadListener listener : DownloadManager.getInstance().listeners()) {
			listener.onDownloadWait(task);
		}
	}
}
