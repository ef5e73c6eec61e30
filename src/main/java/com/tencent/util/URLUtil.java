package com.tencent.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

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

	/** The pairs of url's query (after '?', before any #fragment), decoded; a key without '=' maps to "". */
	public static Map<String, String> parseQuery(String url) {
		Map<String, String> map = new HashMap<String, String>();
		if (url == null)
			return map;
		int q = url.indexOf('?');
		if (q < 0)
			return map;
		String query = url.substring(q + 1);
		int hash = query.indexOf('#');
		if (hash >= 0)
			query = query.substring(0, hash);
		for (String pair : query.split("&")) {
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			map.put(Uri.decode(key), eq < 0 ? "" : Uri.decode(pair.substring(eq + 1)));
		}
		return map;
	}

	/** The value of key in a parsed query, or null. */
	public static String getArgument(Map<String, String> query, String key) {
		return query.get(key);
	}

	/** The value of key in a parsed query, or dflt when it is missing. */
	public static String getArgumentOrDefault(Map<String, String> query, String key, String dflt) {
		String value = query.get(key);
		return value == null ? dflt : value;
	}

	/** The number that key holds in a parsed query, or dflt when it is missing or no number. */
	public static int getIntArgument(Map<String, String> query, String key, int dflt) {
		try {
			return Integer.parseInt(query.get(key));
		} catch (NumberFormatException e) {
			return dflt;
		}
	}
}
