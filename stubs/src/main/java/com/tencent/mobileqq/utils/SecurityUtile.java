/*
 * Stand-in for the app's encoding of the values it keeps in its database (uins, names, message
 * text of the older tables). The code in the parts does not show the algorithm, so values pass
 * through unchanged: new rows are kept as they are and read back the same.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;

public class SecurityUtile {
	/** Sets the key values are encoded with (none in this stand-in). */
	public static void setKey(Context context) {
	}

	public static String encode(String value) {
		return value;
	}

	public static String decode(String value) {
		return value;
	}
}
