package com.tencent.open.business.base;

import com.tencent.smtt.sdk.WebView;

/** A page that wants to hear of download events: its WebView and the script function to call. */
public interface IJsCallBack {
	WebView getWebview();

	String getJsCallbackMethod();
}
