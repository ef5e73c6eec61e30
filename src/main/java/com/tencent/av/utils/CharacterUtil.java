package com.tencent.av.utils;

/** Conversions of the engine's numeric uins. */
public class CharacterUtil {
	/** A uin written in decimal. */
	public static String longToString(long uin) {
		return String.valueOf(uin);
	}
}
