package com.tencent.mobileqq.config;

import java.util.HashMap;

/**
 * Reads the description of one ad entry: "key=value" pairs joined by '&' (after an optional
 * "...?"), into a map of its fields.
 */
public class ADParser {
	public static HashMap<String, String> parseSingleAD(String text) {
		HashMap<String, String> fields = new HashMap<String, String>();
		if (text == null) {
			return fields;
		}
		int q = text.indexOf('?');
		String query = q >= 0 ? text.substring(q + 1) : text;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return fields;
	}
}
