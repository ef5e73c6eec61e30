// Stands in for the WNS SDK's error table (the maker's wireless network service, not part of this
// app): the text a screen shows for a WNS code it got.
package com.syteria.util;

public final class WnsError
{
	private WnsError()
	{
	}

	/** The message for a WNS code: 0 is success, any other code a network failure with its number. */
	public static String getErrorMessage(int code)
	{
		if (code == 0) {
			return "";
		}
		return "网络异常(" + code + ")";
	}
}
