package com.tencent.mobileqq.jsbridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Lets a web page call the app: the page loads a link of the form
 * jsbridge://OBJECT/METHOD/CALLBACK_ID?p=ARG&p=ARG..., and the handler registered as OBJECT runs
 * METHOD with the arguments; the result is passed back to the page's JsBridge.callback(id, result).
 */
public class JsBridge {
	public static final String SCHEME = "jsbridge";

	protected final Map<String, JsBridge$JsHandler> handlers = new HashMap<String, JsBridge$JsHandler>();

	public void registerHandler(JsBridge$JsHandler handler, String name) {
		if (handler != null && name != null) {
			handlers.put(name, handler);
		}
	}

	/** Drops the handler of this name, or all of them when name is null. */
	public void unregisterHandler(String name) {
		if (name == null) {
			handlers.clear();
		} else {
			handlers.remove(name);
		}
	}

	/** As canHandleUrl: runs the link when it is a call to the app. */
	public boolean handleUrl(WebView webView, String url) {
		return canHandleUrl(webView, url);
	}

	/** Whether the link is a call to the app; if so it is run. */
	public boolean canHandleUrl(WebView webView, String url) {
		if (url == null || !url.startsWith(SCHEME + "://")) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String object = uri.getHost();
		List<String> segments = uri.getPathSegments();
		if (object == null || segments == null || segments.isEmpty()) {
			return true;
		}
		String method = segments.get(0);
		String callbackId = segments.size() > 1 ? segments.get(1) : null;
		List<String> args = new ArrayList<String>();
		List<String> ps = uri.getQueryParameters("p");
		if (ps != null) {
			args.addAll(ps);
		}
		JsBridge$JsHandler handler = handlers.get(object);
		Object result = handler == null ? null : handler.call(method, args);
		if (webView != null && !TextUtils.isEmpty(callbackId)) {
			callback(webView, callbackId, result);
		}
		return true;
	}

	/** Passes a result back to the page. */
	public static void callback(WebView webView, String callbackId, Object result) {
		String value = result == null ? "" : String.valueOf(result);
		String js = "javascript:JsBridge.callback(" + quote(callbackId) + "," + quote(value) + ");void(0);";
		webView.loadUrl(js);
	}

	static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c == '\n') {
				sb.append("\\n");
			} else if (c == '\r') {
				sb.append("\\r");
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
