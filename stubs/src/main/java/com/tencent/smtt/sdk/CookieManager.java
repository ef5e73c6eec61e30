/*
 * Stands in for the cookie store of the app maker's browser core SDK (not served by any registry):
 * hands each call on to the platform browser's cookie store (android.webkit.CookieManager), which
 * the pages of WebView use.
 */
package com.tencent.smtt.sdk;

public class CookieManager {
	private static CookieManager instance;

	public static synchronized CookieManager getInstance() {
		if (instance == null) {
			instance = new CookieManager();
		}
		return instance;
	}

	public void setAcceptCookie(boolean accept) {
		android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
	}

	public void setCookie(String url, String value) {
		android.webkit.CookieManager.getInstance().setCookie(url, value);
	}

	public void removeAllCookie() {
		android.webkit.CookieManager.getInstance().removeAllCookies(null);
	}

	public void removeSessionCookie() {
		android.webkit.CookieManager.getInstance().removeSessionCookies(null);
	}
}
