/*
 * Stands in for the listener type of the maker's app-download SDK (its app store's download
 * service, not served by any registry): told of each task's progress and of packages that the
 * device installs, removes or replaces.
 */
package com.tencent.open.downloadnew;

import java.util.List;

public interface DownloadListener {
	void onDownloadProgress(DownloadInfo info);

	void onDownloadWait(DownloadInfo info);

	void onDownloadFinish(DownloadInfo info);

	void onDownloadCancel(DownloadInfo info);

	void onDownloadListUpdate(List infos);

	void onDownloadError(DownloadInfo info, int code, String text, int state);

	void onPackageInstalled(String appId, String packageName);

	void onPackageRemoved(String appId, String packageName);

	void onPackageReplaced(String appId, String packageName);
}
