/*
 * Stands in for the maker's app-store app's API (the app store that the download SDK can hand an
 * app's page or download to; not served by any registry). That app is not on this device, so it is
 * never installed or available; a download asked of it goes to this process's download tasks.
 */
package com.tencent.open.downloadnew;

import android.app.Activity;
import android.os.Bundle;

public class MyAppApi {
	private static MyAppApi instance;

	public static synchronized MyAppApi getInstance() {
		if (instance == null) {
			instance = new MyAppApi();
		}
		return instance;
	}

	public boolean isYybInstalled() {
		return false;
	}

	public boolean isYybAvailable() {
		return false;
	}

	public void startDownload(Activity activity, Bundle params, boolean autoDownload, boolean autoInstall) {
		DownloadApi.startDownload(activity, params, 0, null, 0);
	}
}
