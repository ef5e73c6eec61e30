/*
 * Abstract base for objects exposed to page JavaScript: it holds the WebView, a Context and the
 * name of the JS callback method, and subclasses supply the interface name.
 */
package com.tencent.gamecenter.js.download;

import android.content.Context;
import android.webkit.WebView;

import com.tencent.mobileqq.app.JavaScriptInterface;

public abstract class GCBaseInterface implements JavaScriptInterface {
	protected WebView webview;
	protected Context context;
	/** 调用js的回调方法 */
	protected String jsCallbackMethod;
	/** 获取接口名，子类需覆盖， */
	public abstract String getInterfaceName();

	/**
	 * No-op by default, so subclasses only override it when they have resources to release.
	 */
	public void destroy() {
	}

	public String getJsCallbackMethod() {
		return jsCallbackMethod;
	}

	public void setJsCallbackMethod(String jsCallbackMethod) {
		this.jsCallbackMethod = jsCallbackMethod;
	}

	public WebView getWebview() {
		return webview;
	}

	public void setWebview(WebView webview) {
		this.webview = webview;
	}

	/**
	 * No setter exists here, so subclasses must assign context themselves.
	 */
	public Context getContext() {
		return context;
	}

}
