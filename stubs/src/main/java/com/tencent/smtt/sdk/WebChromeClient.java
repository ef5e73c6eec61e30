/*
 * Stands in for the app maker's browser core SDK (not served by any registry): the platform
 * browser does the work (see WebView).
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {
	public void onProgressChanged(WebView view, int newProgress) {
	}

	public void onReceivedTitle(WebView view, String title) {
	}
}
