package com.tencent.open.business.base;

import com.tencent.open.base.JsBaseCallBackListener;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

/** A page that wants to hear of download events: its WebView and the script function to call. */
public interface IJsCallBack {
	WebView getWebview();

	String getJsCallbackMethod();

	/** The script functions that download events go to: the page's one callback method. */
	default ArrayList getJsCallBackListenerList() {
		ArrayList list = new ArrayList();
		list.add(new JsBaseCallBackListener(getJsCallbackMethod()));
		return list;
	}
}
