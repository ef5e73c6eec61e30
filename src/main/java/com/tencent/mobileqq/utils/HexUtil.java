package com.tencent.mobileqq.utils;

import android.util.Log;

/** Bytes to and from hexadecimal text (upper case on output, either case on input). */
public class HexUtil
{
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String bytes2HexStr(byte[] bytes)
	{
		if (bytes == null) {
			return null;
		}
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[i * 2] = DIGITS[(bytes[i] >> 4) & 0xF];
			out[i * 2 + 1] = DIGITS[bytes[i] & 0xF];
		}
		return new String(out);
	}

	public static String bytesToHex(byte[] bytes)
	{
		return bytes2HexStr(bytes);
	}

	public static String bytesToHexString(byte[] bytes)
	{
		return bytes2HexStr(bytes);
	}

	public static String byte2HexStr(byte b)
	{
		return bytes2HexStr(new byte[] { b });
	}

	/** Bytes of a hex string; null for null, odd length or a non-hex digit. */
	public static byte[] hexStr2Bytes(String hex)
	{
		if (hex == null || (hex.length() & 1) != 0) {
			return null;
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(i * 2), 16);
			int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
			if (hi < 0 || lo < 0) {
				return null;
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}

	public static byte[] hexToBytes(String hex)
	{
		return hexStr2Bytes(hex);
	}

	/** The text whose UTF-8 bytes the hex string spells; the input itself when it isn't hex. */
	public static String hexString2String(String hex)
	{
		byte[] bytes = hexStr2Bytes(hex);
		if (bytes == null) {
			return hex;
		}
		try {
			return new String(bytes, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return hex;
		}
	}

	public static void printHex(String tag, byte[] bytes)
	{
		Log.d(tag, String.valueOf(bytes2HexStr(bytes)));
	}
}
