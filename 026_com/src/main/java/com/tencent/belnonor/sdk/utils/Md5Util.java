/*
 * Computes MD5 digests and converts between byte arrays and hex strings; CryptorUtil uses
 * hexToBytes to read hex-encoded ciphertext.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * MD5工具类
 */
public class Md5Util {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	public static byte[] md5(String data) {
		// The string is encoded with the platform default charset, so non-ASCII input can hash
		// differently on different devices.
		return md5(data.getBytes());
	}

	/**
	 * md5摘要
	 */
	public static byte[] md5(byte[] data) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(data);
			return digest.digest();
		} catch (NoSuchAlgorithmException e) {
			Plog.e("MD5Util", "encrypt():" + e.toString());
		}
		// Returns null only when the MD5 algorithm is unavailable.
		return null;
	}

	/**
	 * 字节数组转十六进制字符串
	 */
	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		StringBuilder md5String = new StringBuilder(bytes.length * 3);
		for (byte b : bytes) {
			// Masking with 0xFF turns signed bytes into 0..255, so -1 becomes 255 and is written
			// as "FF"; the output is always uppercase.
			int v = b & 0xFF;
			md5String.append(HEX_DIGITS[v >> 4]).append(HEX_DIGITS[v & 0x0F]);
		}
		return md5String.toString().toUpperCase(Locale.US);
	}

	/**
	 * 十六进制字符串转字节数组
	 */
	public static byte[] hexToBytes(String strHex) {
		if (strHex == null || strHex.equals("")) {
			return null;
		}
		// Lowercasing lets uppercase hex from bytesToHex round-trip, so "1AFF" gives {0x1a, 0xff}.
		strHex = strHex.toLowerCase(Locale.US);
		// With an odd length, the last character is read but never stored.
		int nBytes = strHex.length() / 2;
		byte[] byteArray = new byte[nBytes];
		char[] cArray = strHex.toCharArray();
		if (cArray == null) {
			return null;
		}
		int count = 0;
		int index = 0;
		byte value = 0;
		for (char c : cArray) {
			int byteValue = "0123456789abcdef".indexOf(c);
			// Even positions set the high nibble and clear the previous value; odd positions add
			// the low nibble and store the finished byte.
			if (count % 2 == 0) {
				value = (byte) ((byte) (value & 0) | byteValue << 4);
			} else {
				value |= byteValue;
				byteArray[index] = value;
				index++;
			}
			++count;
		}
		return byteArray;
	}

}
