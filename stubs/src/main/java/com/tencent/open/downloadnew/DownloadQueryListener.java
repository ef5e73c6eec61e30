/*
 * Stands in for the query callback of the maker's app-download SDK (not served by any registry):
 * gets the tasks the download service holds for the apps asked about.
 */
package com.tencent.open.downloadnew;

import java.util.List;

public interface DownloadQueryListener {
	void onDownloadInfosQueried(List infos);

	void postMessage(int type, String text);
}
