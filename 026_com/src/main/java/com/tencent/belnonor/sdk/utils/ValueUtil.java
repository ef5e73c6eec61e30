/*
 * Static helpers that convert ints to and from four big-endian bytes and check strings for null,
 * blank or separator-only content.
 */
package com.tencent.belnonor.sdk.utils;

public class ValueUtil {

	/**
	 * Puts the most significant byte first, so 0x01020304 becomes {1, 2, 3, 4}.
	 */
	public static final byte[] intToBytes(int value) {

		byte[] result = new byte[4];
		result[0] = (byte) ((value >> 24) & 0xFF);

		result[1] = (byte) ((value >> 16) & 0xFF);

		result[2] = (byte) ((value >> 8) & 0xFF);

		result[3] = (byte) ((value) & 0xFF);

		return result;
	}

	public static int bytesToInt(byte[] output) {
		if (output == null || output.length != 4) {
			return 0;
		}
		// The masks undo sign extension: without them, byte -1 at index 3 would add -1 instead of
		// 255. Null, or any length other than 4, returns 0, which looks the same as an encoded
		// zero.
		int result = ((output[0] << 24) & 0xFF000000)
				+ ((output[1] << 16) & 0x00FF0000) + ((output[2] << 8) & 0x0000FF00)
				+ (output[3] & 0x000000FF);
		return result;
	}

	public static boolean isNullOrEmpty(String string) {
		return string == null || "".equals(string.trim());
	}

	/**
	 * Accepts only ';' and NUL characters. For "; ", trim keeps the ';', so the loop reaches the
	 * space and returns false.
	 */
	public static boolean isNullOrSeparatorsOnly(String string) {
		if (string == null || "".equals(string.trim())) {
			return true;
		}

		int strLen = string.length();
		for (int i = 0; i < strLen; i++) {
			char ch = string.charAt(i);
			if (ch == ';' || ch == 0) {
				continue;
			} else {
				return false;
			}
		}
		return true;
	}

	public static String nullToEmpty(String string) {
		return (string == null) ? "" : string;
	}

	public static String stripChinaPrefix(String number) {
		// The length is checked before spaces and hyphens are removed. For example, "+86 12-34"
		// becomes "1234" and "+86 " becomes an empty string.
		if (number == null || number.length() < "+86".length() + 1) {
			return number;
		}
		number = number.replaceAll(" |-", "");
		if (number.startsWith("+86")) {
			return number.substring(("+86").length());
		}
		return number;
	}

	public static boolean isBlank(String string) {
		return string == null || "".equals(string.trim());
	}
}
