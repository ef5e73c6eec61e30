package com.tencent.open.appcommon.js;

import com.tencent.open.base.LogUtility;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Adds a page's interfaces to its WebView, and takes them off and destroys them with the page. */
public class InterfaceRegisterUtils {
	private static final Map<WebView, List<BaseInterface>> registered = new WeakHashMap<WebView, List<BaseInterface>>();

	public static void registerInterfaces(List<BaseInterface> interfaces, WebView webView, String url, OpenJsBridge bridge) {
		List<BaseInterface> added = new ArrayList<BaseInterface>();
		for (BaseInterface i : interfaces) {
			webView.addJavascriptInterface(i, i.getInterfaceName());
			added.add(i);
		}
		synchronized (registered) {
			registered.put(webView, added);
		}
		LogUtility.debug("InterfaceRegisterUtils", "registered " + added.size() + " interfaces for " + url);
	}

	public static void unregisterInterfaces(WebView webView) {
		List<BaseInterface> added;
		synchronized (registered) {
			added = registered.remove(webView);
		}
		if (added == null) {
			return;
		}
		for (BaseInterface i : added) {
			webView.removeJavascriptInterface(i.getInterfaceName());
			i.destroy();
		}
	}
}
