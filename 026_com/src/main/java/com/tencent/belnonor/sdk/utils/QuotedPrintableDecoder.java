/*
 * Decodes quoted-printable bytes: decodeInPlace compacts the decoded bytes to the front of the
 * buffer and returns their count, and decode turns that prefix into a string. The caller's array
 * is overwritten.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.UnsupportedEncodingException;

/**
 * Quoted-printable解码工具
 */

public class QuotedPrintableDecoder {
	private static int decodedCount = 0;

	private static boolean isHexDigit(byte value) {
		// Only uppercase A-F count as hex letters, so "=3d" is not decoded as a hex escape.
		return value >= '0' && value <= '9' || value >= 'A' && value <= 'F';
	}

	private static byte hexDigitValue(byte value) {
		return (byte) Character.digit((char) value, 16);
	}

	public static String decode(byte[] buffer, String defaultCharset) {
		int newLength = decodeInPlace(buffer);
		String result;
		try {
			result = new String(buffer, 0, newLength, defaultCharset);
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name falls back to the platform default charset.
			result = new String(buffer, 0, newLength);
		}
		return result;
	}

	public static int decodeInPlace(byte[] buffer) {
		// Reads with index and writes with actualLength in the same array. An escape needs two
		// bytes after '=', so a '=' in either of the last two positions falls through and is
		// copied like any printable byte.
		int maximumLength = buffer.length;
		int actualLength = 0;

		// 检查字符串中是否存在特殊字符
		for (int index = 0; index < maximumLength; ++index) {
			// 首先检查是否存在Hex转码
			if (buffer[index] == '=' && maximumLength - index > 2) {
				// A soft line break "=\r\n" is dropped entirely. A hex escape such as "=41"
				// becomes the single byte 'A', written at actualLength, which never exceeds index,
				// so unread bytes are never overwritten.
				if (buffer[index + 1] == '\r' && buffer[index + 2] == '\n') {
					// 软换行，跳过
					index += 2;
					continue;
				} else if (isHexDigit(buffer[index + 1]) && isHexDigit(buffer[index + 2])) {
					// 这个表示是一个16进制
					buffer[actualLength] = (byte) (hexDigitValue(buffer[index + 1]) * 16 + hexDigitValue(buffer[index + 2]));
					index += 2;
					actualLength += 1;
					continue;
				} else {
					Plog.e("DEBUG", "decode: Invalid sequence = " + buffer[index + 1] + buffer[index + 2]);
					// shouldn't happen with valid qp string
				}
			}
			// After an invalid escape the '=' itself is copied. Bytes outside printable ASCII
			// other than tab, CR and LF are dropped, including every byte above 127 because Java
			// bytes are signed.
			if (buffer[index] >= ' ' && buffer[index] <= 127 || buffer[index] == '\t' || buffer[index] == '\r' || buffer[index] == '\n') {
				buffer[actualLength++] = buffer[index];
				continue;
			}
		}

		return actualLength;
	}
}
