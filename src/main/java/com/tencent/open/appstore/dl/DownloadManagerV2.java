package com.tencent.open.appstore.dl;

import com.tencent.common.app.AppInterface;
import com.tencent.open.downloadnew.DownloadManager;
import com.tencent.open.downloadnew.DownloadInfo;

/** The app centre's view of the download tasks: the host's app and the task for an address. */
public class DownloadManagerV2 {
	private static DownloadManagerV2 instance;

	private AppInterface appInterface;

	public static synchronized DownloadManagerV2 getInstance() {
		if (instance == null) {
			instance = new DownloadManagerV2();
		}
		return instance;
	}

	public void setAppInterface(AppInterface appInterface) {
		this.appInterface = appInterface;
	}

	/** The task that downloads from this address, or null when none was asked for. */
	public DownloadInfo getDownloadInfo(String url) {
		return DownloadManager.getInstance().getTaskByUrl(url);
	}
}
