package com.tencent.mobileqq.nearby;

import android.util.Base64;

/** Puts a value into a link: its UTF-8 bytes in URL-safe Base64, with no padding and no line breaks. */
public class NearbyURLSafeUtil
{
	public static String encode(String value)
	{
		if (value == null) {
			return "";
		}
		try {
			return Base64.encodeToString(value.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}
}
