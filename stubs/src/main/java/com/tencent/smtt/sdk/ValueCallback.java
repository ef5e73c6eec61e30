/*
 * Stands in for the app maker's browser core SDK (not served by any registry): the platform
 * browser does the work (see WebView).
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
	void onReceiveValue(T value);
}
