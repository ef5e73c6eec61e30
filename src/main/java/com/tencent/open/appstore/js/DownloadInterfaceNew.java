package com.tencent.open.appstore.js;

import android.app.Activity;

import com.tencent.open.appcommon.js.BaseInterface;
import com.tencent.smtt.sdk.WebView;

/** The page's interface for app downloads. */
public class DownloadInterfaceNew extends BaseInterface {
	protected Activity activity;
	protected WebView webView;

	public DownloadInterfaceNew(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public String getInterfaceName() {
		return "q_download";
	}
}
