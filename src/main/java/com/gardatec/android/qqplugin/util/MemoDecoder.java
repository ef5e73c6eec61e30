package com.gardatec.android.qqplugin.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The memo of a transaction record comes URL-encoded in the pay server's answer; this gives its
 * text, or "" when it is not well-formed (the records list then shows the trade type's name).
 */
public final class MemoDecoder {

	public static String decode(String memo) {
		try {
			return URLDecoder.decode(memo, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return "";
		}
	}
}
