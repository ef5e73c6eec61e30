package com.tencent.open.appcommon.js;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

/** The page's interface for its network requests. */
public class HttpInterface extends BaseInterface {
	protected Activity activity;
	protected WebView webView;

	public HttpInterface(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public String getInterfaceName() {
		return "q_http";
	}
}
