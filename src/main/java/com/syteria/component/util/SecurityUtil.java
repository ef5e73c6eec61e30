package com.syteria.component.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keys for files, databases and caches: encrypt() turns a key (a uin, a url, a feed key) into the
 * lower-case hex MD5 of its UTF-8 bytes, safe as a file name; crc64Long() and getBytes() give the
 * 64-bit CRC by which the image cache finds an entry.
 */
public class SecurityUtil {
	private static final long POLY64REV = 0x95AC9329AC4BC9B5L;
	private static final long INITIALCRC = 0xFFFFFFFFFFFFFFFFL;
	private static final long[] CRC_TABLE = new long[256];

	static {
		for (int i = 0; i < 256; i++) {
			long part = i;
			for (int j = 0; j < 8; j++) {
				long x = ((int) part & 1) != 0 ? POLY64REV : 0;
				part = (part >> 1) ^ x;
			}
			CRC_TABLE[i] = part;
		}
	}

	public static String encrypt(String key) {
		if (key == null) {
			return null;
		}
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xF, 16));
				sb.append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(key.hashCode());
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(key.hashCode());
		}
	}

	/** Each char as two bytes, low byte first. */
	public static byte[] getBytes(String in) {
		byte[] result = new byte[in.length() * 2];
		int output = 0;
		for (char ch : in.toCharArray()) {
			result[output++] = (byte) (ch & 0xFF);
			result[output++] = (byte) (ch >> 8);
		}
		return result;
	}

	public static long crc64Long(byte[] buffer) {
		long crc = INITIALCRC;
		for (byte b : buffer) {
			crc = CRC_TABLE[(((int) crc) ^ b) & 0xff] ^ (crc >> 8);
		}
		return crc;
	}
}
