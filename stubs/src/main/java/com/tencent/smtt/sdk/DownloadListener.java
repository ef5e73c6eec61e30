/*
 * Stands in for the app maker's browser core SDK (not served by any registry): the platform
 * browser does the work (see WebView).
 */
package com.tencent.smtt.sdk;

public interface DownloadListener {
	void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
