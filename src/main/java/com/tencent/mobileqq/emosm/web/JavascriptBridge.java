package com.tencent.mobileqq.emosm.web;

import android.text.TextUtils;
import android.webkit.WebView;

import com.tencent.mobileqq.jsbridge.JsBridge$JsHandler;

/**
 * The emoticon mall page's link to its screen: the page's calls reach the screen's
 * JSRequestObserver, and the screen answers the page with callJs(callbackId, result). The page
 * calls by loading jsbridge://emoji/METHOD?p=CALLBACK_ID&p=ARG..., which the screen's web view
 * client hands to its EmoJsBridge; the page's callback id comes first among the arguments (the
 * session key call names the key first), and numbers come as text.
 */
public class JavascriptBridge {
	/** The name the page calls the screen by. */
	public static final String HANDLER_NAME = "emoji";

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
		if (jsBridge != null && observer != null) {
			jsBridge.registerHandler(new PageCalls(observer), HANDLER_NAME);
		}
	}

	private static int toInt(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/** The page's calls, each handed to the observer with its numbers read from text. */
	public static class PageCalls extends JsBridge$JsHandler {
		private final JSRequestObserver observer;

		PageCalls(JSRequestObserver observer) {
			this.observer = observer;
		}

		public void queryEmojiInfo(String callbackId, String id) {
			observer.queryEmojiInfo(callbackId, id);
		}

		public void startDownloadEmoji(String callbackId, String emoPackId) {
			observer.startDownloadEmoji(callbackId, toInt(emoPackId, -1));
		}

		public void stopDownloadEmoji(String callbackId, String emoPackId) {
			observer.stopDownloadEmoji(callbackId, toInt(emoPackId, -1));
		}

		public void buyEmoji(String callbackId, String p1, String p2, String p3, String p4, String p5, String p6, String p7,
				String p8, String p9) {
			observer.buyEmoji(callbackId, p1, p2, p3, p4, p5, p6, p7, p8, p9);
		}

		public void getSessionKey(String keyName, String callbackId) {
			observer.getSessionKey(keyName, callbackId);
		}

		public void getPerformance(String callbackId) {
			observer.getPerformance(callbackId);
		}

		public void reportNetworkType(String callbackId) {
			observer.reportNetworkType(callbackId);
		}

		public void openPage(String callbackId, String url, String params, String needClientKey) {
			observer.openPage(callbackId, url, params, Boolean.parseBoolean(needClientKey));
		}

		public void showThreeButtonDialog(String callbackId, String message, String title, String buttonTexts, String selected) {
			observer.showThreeButtonDialog(callbackId, message, title, buttonTexts, toInt(selected, -1));
		}

		public void refreshPage(String type) {
			observer.refreshPage(toInt(type, 0));
		}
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
