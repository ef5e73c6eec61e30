package com.tencent.open.base;

import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Reflection helpers of the open platform's web pages. */
public class ReflectClass {

	/** Binds the object to the page under the name, through WebView.addJavascriptInterface. */
	public static void invokeJavaScriptInterface(WebView webView, Object object, String name)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		Method m = WebView.class.getMethod("addJavascriptInterface", Object.class, String.class);
		m.invoke(webView, object, name);
	}
}
