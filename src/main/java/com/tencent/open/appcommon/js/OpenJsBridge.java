package com.tencent.open.appcommon.js;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * Carries calls from the app to the page's script: an event is handed to the page's QzoneApp.fire,
 * as AppCenterBaseActivity does for "resume".
 */
public class OpenJsBridge {
	public void invoke(WebView webView, String eventJson) {
		if (webView == null || eventJson == null) {
			return;
		}
		webView.loadUrl("javascript:if (typeof(QzoneApp) === 'object' && typeof(QzoneApp.fire) === 'function') {"
				+ " QzoneApp.fire(" + JSONObject.quote(eventJson) + ");}void(0);");
	}
}
