package com.tencent.util;

import android.net.Uri;
import android.text.TextUtils;

/** Helpers on web addresses. */
public class URLUtil {
	/**
	 * url with key=value added to its query (value encoded), before any #fragment; a key already
	 * there stays and the new pair follows it.
	 */
	public static String addParameter(String url, String key, String value) {
		if (url == null || TextUtils.isEmpty(key))
			return url;
		String fragment = "";
		int hash = url.indexOf('#');
		if (hash >= 0) {
			fragment = url.substring(hash);
			url = url.substring(0, hash);
		}
		String sep = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
		return url + sep + Uri.encode(key) + "=" + Uri.encode(value == null ? "" : value) + fragment;
	}
}
