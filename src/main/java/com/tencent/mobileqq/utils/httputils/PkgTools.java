package com.tencent.mobileqq.utils.httputils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Packing of the binary file-transfer protocol: numbers are big-endian (network order), and some
 * fields are decimal numbers written as ASCII digits, zero-padded on the left.
 */
public class PkgTools
{
	public static final String APN_TYPE_CMNET = "cmnet";
	public static final String APN_TYPE_CMWAP = "cmwap";
	public static final String APN_TYPE_CTNET = "ctnet";
	public static final String APN_TYPE_CTWAP = "ctwap";
	public static final String APN_TYPE_UNINET = "uninet";
	public static final String APN_TYPE_UNIWAP = "uniwap";
	public static final String APN_TYPE_3GNET = "3gnet";
	public static final String APN_TYPE_3GWAP = "3gwap";

	public static void copyData(byte[] dst, int dstOffset, byte[] src, int length)
	{
		System.arraycopy(src, 0, dst, dstOffset, length);
	}

	public static void copyData(byte[] dst, int dstOffset, byte[] src, int srcOffset, int length)
	{
		System.arraycopy(src, srcOffset, dst, dstOffset, length);
	}

	public static void copyBytes(byte[] dst, int dstOffset, byte[] src, int length)
	{
		copyData(dst, dstOffset, src, length);
	}

	public static void copyBytesFromOffset(byte[] dst, int dstOffset, byte[] src, int srcOffset, int length)
	{
		copyData(dst, dstOffset, src, srcOffset, length);
	}

	public static void a(byte[] dst, int dstOffset, byte[] src, int srcOffset, int length)
	{
		copyData(dst, dstOffset, src, srcOffset, length);
	}

	/** Writes a 16-bit number. */
	public static void Word2Byte(byte[] buf, int offset, short value)
	{
		buf[offset] = (byte) (value >> 8);
		buf[offset + 1] = (byte) value;
	}

	/** Writes a 32-bit number (the low 32 bits of value). */
	public static void DWord2Byte(byte[] buf, int offset, long value)
	{
		buf[offset] = (byte) (value >> 24);
		buf[offset + 1] = (byte) (value >> 16);
		buf[offset + 2] = (byte) (value >> 8);
		buf[offset + 3] = (byte) value;
	}

	public static void putInt(byte[] buf, int offset, int value)
	{
		DWord2Byte(buf, offset, value);
	}

	public static void a(byte[] buf, int offset, int value)
	{
		DWord2Byte(buf, offset, value);
	}

	public static short getShortData(byte[] buf, int offset)
	{
		return (short) (((buf[offset] & 0xFF) << 8) | (buf[offset + 1] & 0xFF));
	}

	/** Reads an unsigned 32-bit number. */
	public static long getLongData(byte[] buf, int offset)
	{
		return ((buf[offset] & 0xFFL) << 24) | ((buf[offset + 1] & 0xFFL) << 16) | ((buf[offset + 2] & 0xFFL) << 8)
				| (buf[offset + 3] & 0xFFL);
	}

	public static String utf8Byte2String(byte[] buf, int offset, int length)
	{
		try {
			return new String(buf, offset, length, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(buf, offset, length);
		}
	}

	public static String getUTFString(byte[] buf, int offset, int length)
	{
		return utf8Byte2String(buf, offset, length);
	}

	/** A decimal number written as length ASCII digits; null if they aren't digits. */
	public static Long ascByteToLong(byte[] buf, int offset, int length)
	{
		String s = new String(buf, offset, length).trim();
		try {
			return Long.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Writes value as length decimal digits, zero-padded (the last digits if it is longer). */
	public static void longToAscString(long value, byte[] buf, int offset, int length, String charset)
	{
		StringBuilder sb = new StringBuilder(Long.toString(value));
		while (sb.length() < length) {
			sb.insert(0, '0');
		}
		String s = sb.substring(sb.length() - length);
		byte[] b;
		try {
			b = s.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			b = s.getBytes();
		}
		System.arraycopy(b, 0, buf, offset, length);
	}

	public static void intToAscString(int value, byte[] buf, int offset, int length, String charset)
	{
		longToAscString(value, buf, offset, length, charset);
	}

	/** Dotted address of an IPv4 number whose lowest byte is the first part. */
	public static String int2IPNet(long ip)
	{
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	/** Decodes a URL-encoded (form) string; the input on a bad escape. */
	public static String Decodecgi(String s)
	{
		if (s == null) {
			return null;
		}
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** Value of a "name=value" pair in a query or '&'-separated text, or null. */
	public static String GetParaVal(String name, String text)
	{
		if (name == null || text == null) {
			return null;
		}
		int q = text.indexOf('?');
		String query = q >= 0 ? text.substring(q + 1) : text;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return pair.substring(eq + 1);
			}
		}
		return null;
	}

	/** Replaces every target from index from on. */
	public static String replace(String s, int from, String target, String replacement)
	{
		if (s == null || target == null || target.length() == 0) {
			return s;
		}
		return s.substring(0, from) + s.substring(from).replace(target, replacement == null ? "" : replacement);
	}
}
