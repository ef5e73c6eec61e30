package com.tencent.mobileqq.utils;

import android.content.Context;

/**
 * The app's encoding of the values it keeps in its databases (uins, names, the column lists of the
 * older tables), applied where a value is written or looked up and undone where one is read. The
 * app's store (EntityManager and the providers over it) writes its values as they are, so the
 * encoding keeps them as they are: a value written by one part reads back the same in another, and
 * a value looked up in its encoded form matches the row that holds it.
 */
public class SecurityUtile {
	/** Takes the key of this install for the encoding (the values keep their form under it). */
	public static void setKey(Context context) {
	}

	public static String encode(String value) {
		return value;
	}

	public static String decode(String value) {
		return value;
	}
}
