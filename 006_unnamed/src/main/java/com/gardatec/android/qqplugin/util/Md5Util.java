/*
 * Hashes a string's bytes with MD5 and writes the 16-byte digest as 32 upper-case hex characters.
 */
package com.gardatec.android.qqplugin.util;

import java.security.MessageDigest;

/**
 * md5计算工具
 *
 */
public class Md5Util {
	
	/**
	 * 计算md5
	 * @param s 要计算的字符串
	 * @return 大写十六进制的md5；s为null时返回空串，计算出错时返回null
	 */
	public static String md5Hex(String s) {
		String generatedMD5string = "";
		if(s == null) return generatedMD5string;
		char[] chars = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		MessageDigest messagedigest = null;
		try {
			messagedigest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input can hash differently
			// on devices with different defaults.
			messagedigest.update(s.getBytes());
			byte[] bytes = messagedigest.digest();
			char[] result = new char[2 * bytes.length];
			int i = 0;
			for (int j = 0; j < bytes.length; j++) {
				byte b = bytes[j];
				// The byte is sign-extended to int and the mask keeps only the high nibble: byte
				// 0xAB (-85) becomes 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, & 0xf gives 0xA, so the
				// output is 'A' then 'B'.
				result[i++] = chars[b >>> 4 & 0xf];
				result[i++] = chars[b & 0xf];
			}
			generatedMD5string = new String(result);
		} catch (Exception ex) {
			generatedMD5string = null;
		}
		return generatedMD5string;
	}
}
