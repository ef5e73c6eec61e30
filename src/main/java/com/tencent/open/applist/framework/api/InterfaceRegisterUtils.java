package com.tencent.open.applist.framework.api;

import android.app.Activity;
import android.webkit.WebView;

import com.tencent.open.applist.util.JsCallBack;

import java.util.Map;
import java.util.WeakHashMap;

/** Adds the app list's script interface to a page's WebView, tells it the page it is on, and takes it off with the page. */
public class InterfaceRegisterUtils {
	private static final Map<WebView, JsCallBack> registered = new WeakHashMap<WebView, JsCallBack>();

	public static JsCallBack registerWebview(Activity activity, WebView webView, String url) {
		JsCallBack jsCallBack = new JsCallBack(activity, webView);
		jsCallBack.setCurrentUrl(url);
		webView.addJavascriptInterface(jsCallBack, jsCallBack.getInterfaceName());
		synchronized (registered) {
			registered.put(webView, jsCallBack);
		}
		return jsCallBack;
	}

	public static void changeUrl(WebView webView, String url) {
		JsCallBack jsCallBack;
		synchronized (registered) {
			jsCallBack = registered.get(webView);
		}
		if (jsCallBack != null) {
			jsCallBack.setCurrentUrl(url);
		}
	}

	public static void destory(WebView webView) {
		JsCallBack jsCallBack;
		synchronized (registered) {
			jsCallBack = registered.remove(webView);
		}
		if (jsCallBack != null) {
			webView.removeJavascriptInterface(jsCallBack.getInterfaceName());
			jsCallBack.destroy();
		}
	}
}
