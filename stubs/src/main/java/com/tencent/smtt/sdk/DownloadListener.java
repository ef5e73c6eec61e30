/*
 * Stands in for the app maker's browser core SDK (not served by any registry). The stand-in
 * browser loads nothing from the network: every page it is asked for fails as an unreachable host.
 */
package com.tencent.smtt.sdk;

public interface DownloadListener {
	void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
