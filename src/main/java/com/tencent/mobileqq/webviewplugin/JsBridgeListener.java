package com.tencent.mobileqq.webviewplugin;

import com.tencent.smtt.sdk.WebView;

/**
 * The page side of one call a page made to a plugin: the plugin answers it through onComplete
 * (passed to the page's callback) or onNoMatchMethod when it has no such method.
 */
public class JsBridgeListener {
	public final long sn;
	private final WebView webView;
	private final String callback;

	public JsBridgeListener(WebView webView, long sn, String callback) {
		this.webView = webView;
		this.sn = sn;
		this.callback = callback;
	}

	public void onComplete(Object result) {
		if (webView == null || callback == null || callback.length() == 0) {
			return;
		}
		String value = result == null ? "" : String.valueOf(result).replace("\\", "\\\\").replace("'", "\\'");
		webView.loadUrl("javascript:" + callback + "('" + value + "');void(0);");
	}

	public void onNoMatchMethod() {
		onComplete("{\"ret\":-1,\"msg\":\"no such method\"}");
	}
}
