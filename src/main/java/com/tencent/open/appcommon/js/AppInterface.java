package com.tencent.open.appcommon.js;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

/** The page's interface for apps on this device. */
public class AppInterface extends BaseInterface {
	protected Activity activity;
	protected WebView webView;

	public AppInterface(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public String getInterfaceName() {
		return "q_app";
	}
}
