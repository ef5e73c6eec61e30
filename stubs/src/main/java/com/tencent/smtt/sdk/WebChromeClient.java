/*
 * Stands in for the app maker's browser core SDK (not served by any registry). The stand-in
 * browser loads nothing from the network: every page it is asked for fails as an unreachable host.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {
	public void onProgressChanged(WebView view, int newProgress) {
	}

	public void onReceivedTitle(WebView view, String title) {
	}
}
