/*
 * Stands in for the app maker's browser core SDK (not served by any registry): the platform
 * browser does the work (see WebView).
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	public void onPageFinished(WebView view, String url) {
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	public void onLoadResource(WebView view, String url) {
	}
}
