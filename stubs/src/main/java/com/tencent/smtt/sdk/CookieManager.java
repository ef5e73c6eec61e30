/*
 * Stands in for the app maker's browser core SDK (not served by any registry). The stand-in
 * browser loads nothing from the network: every page it is asked for fails as an unreachable host.
 */
package com.tencent.smtt.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the cookies set on it per host, in memory. */
public class CookieManager {
	private static CookieManager instance;
	private final Map<String, LinkedHashMap<String, String>> cookies = new LinkedHashMap<String, LinkedHashMap<String, String>>();
	private boolean accept = true;

	public static synchronized CookieManager getInstance() {
		if (instance == null) {
			instance = new CookieManager();
		}
		return instance;
	}

	private static String host(String url) {
		if (url == null) {
			return "";
		}
		String s = url;
		int i = s.indexOf("://");
		if (i >= 0) {
			s = s.substring(i + 3);
		}
		int end = s.length();
		for (char c : new char[] {'/', '?', '#', ':'}) {
			int j = s.indexOf(c);
			if (j >= 0 && j < end) {
				end = j;
			}
		}
		return s.substring(0, end).toLowerCase();
	}

	public synchronized void setAcceptCookie(boolean accept) {
		this.accept = accept;
	}

	public synchronized boolean acceptCookie() {
		return accept;
	}

	public synchronized void setCookie(String url, String value) {
		if (!accept || value == null) {
			return;
		}
		String pair = value.split(";", 2)[0];
		int eq = pair.indexOf('=');
		String name = (eq < 0 ? pair : pair.substring(0, eq)).trim();
		String val = eq < 0 ? "" : pair.substring(eq + 1).trim();
		String h = host(url);
		LinkedHashMap<String, String> forHost = cookies.get(h);
		if (forHost == null) {
			forHost = new LinkedHashMap<String, String>();
			cookies.put(h, forHost);
		}
		forHost.put(name, val);
	}

	/** The cookies of the url's host and of the domains it falls under, as "a=1; b=2". */
	public synchronized String getCookie(String url) {
		String h = host(url);
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, LinkedHashMap<String, String>> e : cookies.entrySet()) {
			String d = e.getKey().startsWith(".") ? e.getKey().substring(1) : e.getKey();
			if (h.equals(d) || h.endsWith("." + d)) {
				for (Map.Entry<String, String> c : e.getValue().entrySet()) {
					if (sb.length() > 0) {
						sb.append("; ");
					}
					sb.append(c.getKey()).append('=').append(c.getValue());
				}
			}
		}
		return sb.length() == 0 ? null : sb.toString();
	}

	public synchronized boolean hasCookies() {
		return !cookies.isEmpty();
	}

	public synchronized void removeAllCookie() {
		cookies.clear();
	}

	public void removeSessionCookie() {
	}

	public void removeExpiredCookie() {
	}
}
