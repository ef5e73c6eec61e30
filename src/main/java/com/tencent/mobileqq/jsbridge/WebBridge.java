package com.tencent.mobileqq.jsbridge;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

import android.webkit.WebView;

/**
 * The bridge of the app's store pages (bubbles, themes): a page calls a method of a JsHandler with
 * a JSON argument, and the handler answers through the call's JsBridgeListener, whose answer goes
 * to the page's callback function.
 */
public class WebBridge
{
	/**
	 * An object whose public methods of the form name(JSONObject args, JsBridgeListener listener)
	 * a page may call.
	 */
	public static class JsHandler
	{
		/** Runs the named method; false when the handler has no such method. */
		public boolean call(String methodName, JSONObject args, JsBridgeListener listener)
		{
			try {
				Method m = getClass().getMethod(methodName, JSONObject.class, JsBridgeListener.class);
				m.invoke(this, args, listener);
				return true;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (Exception e) {
				if (listener != null) {
					listener.onError(methodName + " failed: " + e);
				}
				return true;
			}
		}
	}

	/** Answers one call of a page: the answer is passed to the page's callback function. */
	public static class JsBridgeListener
	{
		private final WebView webView;
		private final String callback;

		public JsBridgeListener(WebView webView, String callback)
		{
			this.webView = webView;
			this.callback = callback;
		}

		public void callback(JSONObject result)
		{
			onComplete(result);
		}

		/** A JSON object or array goes to the page as it is, anything else as a string. */
		public void onComplete(Object result)
		{
			if (webView == null || callback == null || callback.length() == 0) {
				return;
			}
			String value;
			if (result instanceof JSONObject || result instanceof JSONArray) {
				value = result.toString();
			} else {
				value = JSONObject.quote(result == null ? "" : String.valueOf(result));
			}
			final String script = "javascript:" + callback + "(" + value + ");void(0);";
			webView.post(new Runnable() {
				@Override
				public void run()
				{
					webView.loadUrl(script);
				}
			});
		}

		/** Answers {"result": -1, "message": message}. */
		public void onError(String message)
		{
			JSONObject json = new JSONObject();
			try {
				json.put("result", -1);
				json.put("message", message);
			} catch (Exception e) {
				// plain keys and values: put does not fail
			}
			onComplete(json);
		}
	}
}
