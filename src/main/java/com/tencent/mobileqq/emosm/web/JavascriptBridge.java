package com.tencent.mobileqq.emosm.web;

import android.text.TextUtils;
import android.webkit.WebView;

/**
 * The emoticon mall page's link to its screen: the page's calls reach the screen's
 * JSRequestObserver, and the screen answers the page with callJs(callbackId, result).
 */
public class JavascriptBridge {
	/**
	 * What the page may ask of the screen. Each call does nothing unless overridden; calls that
	 * the versions of the page name differently forward to each other.
	 */
	public static abstract class JSRequestObserver {
		public void queryEmojiInfo(String callbackId, String id) {
		}

		public void startDownloadEmoji(String callbackId, int emoPackId) {
		}

		public void stopDownloadEmoji(String callbackId, int emoPackId) {
		}

		public void buyEmoji(String callbackId, String p1, String p2, String p3, String p4, String p5, String p6, String p7,
				String p8, String p9) {
		}

		public void getSessionKey(String keyName, String callbackId) {
		}

		public void getPerformance(String callbackId) {
		}

		public void reportNetworkType(String callbackId) {
		}

		public void openPage(String callbackId, String url, String params, boolean needClientKey) {
			requestOpenPage(callbackId, url, params, needClientKey);
		}

		public void requestOpenPage(String callbackId, String url, String params, boolean needClientKey) {
		}

		public void showThreeButtonDialog(String callbackId, String message, String title, String buttonTexts, int selected) {
			showThreeBtnsDialog(callbackId, message, title, buttonTexts, selected);
		}

		public void showThreeBtnsDialog(String callbackId, String message, String title, String buttonTexts, int selected) {
		}

		public void refreshPage(int type) {
			onRefreshRequest(type);
		}

		public void onRefreshRequest(int type) {
		}

		public void onReserved(String caller, int functionId, String s1, String s2, String s3, String s4) {
		}
	}

	private final WebView webView;
	private final JSRequestObserver observer;
	private final EmoJsBridge jsBridge;

	public JavascriptBridge(WebView webView, JSRequestObserver observer, EmoJsBridge jsBridge) {
		this.webView = webView;
		this.observer = observer;
		this.jsBridge = jsBridge;
	}

	/** Calls the page's function callbackId with result (a JSON text). */
	public void callJs(String callbackId, String result) {
		if (webView == null || TextUtils.isEmpty(callbackId)) {
			return;
		}
		String arg = result == null ? "" : result.replace("\\", "\\\\").replace("'", "\\'");
		webView.loadUrl("javascript:" + callbackId + "('" + arg + "');void(0);");
	}
}
