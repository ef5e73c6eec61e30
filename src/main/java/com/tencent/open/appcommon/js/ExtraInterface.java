package com.tencent.open.appcommon.js;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

/** The page's calls on the screen around it. */
public class ExtraInterface extends BaseInterface {
	protected Activity activity;
	protected WebView webView;

	public ExtraInterface(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	public static Activity getActivity(ExtraInterface extraInterface) {
		return extraInterface.activity;
	}

	@Override
	public String getInterfaceName() {
		return "q_extra";
	}
}
