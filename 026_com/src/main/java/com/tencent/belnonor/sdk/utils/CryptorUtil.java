/*
 * Wraps EncryptTool to encrypt strings and decrypt bytes or hex text, using UTF-8 for text and
 * Md5Util.hexToBytes for hex input. getEncryptKey builds a per-device key from the IMEI, so data
 * encrypted with it can only be read back where the same IMEI is reported.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.UnsupportedEncodingException;

public class CryptorUtil {
	public static String decryptToString(byte[] data, byte[] encryptKey) {
		// Returns null for null input, for a null result from EncryptTool.decrypt, or when the
		// UTF-8 decode fails.
		if (encryptKey == null || data == null) {
			return null;
		}
		String value = null;
		byte[] bytes = null;
		try {
			bytes = EncryptTool.decrypt(data, encryptKey);
			if (bytes != null) {
				value = new String(bytes, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			Plog.e("CryptorUtil", "decryptBytesToString Bytes to string e = " + e.toString());
		}

		return value;
	}

	/**
	 * The string is turned into UTF-8 bytes before EncryptTool.encrypt, matching the UTF-8 decode
	 * in decryptToString.
	 */
	public static byte[] encryptStringToBytes(String unencryptedValue, byte[] encryptKey) {
		if (unencryptedValue == null || encryptKey == null) {
			return null;
		}

		byte[] bytes = null;
		try {
			bytes = unencryptedValue.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			Plog.e("CryptorUtil", "encryptString string TO Bytes e1 = " + e1.toString());
			return null;
		}
		bytes = EncryptTool.encrypt(bytes, encryptKey);
		return bytes;
	}

	public static byte[] decryptHexToBytes(String data, byte[] encryptKey) {
		if (encryptKey == null || data == null) {
			return null;
		}
		byte[] result = null;
		try {
			// Hex is read two characters per byte in either letter case; any exception from
			// parsing or decryption is logged and gives null.
			result = EncryptTool.decrypt(Md5Util.hexToBytes(data), encryptKey);
		} catch (Exception e) {
			Plog.e("CryptorUtil", "decryptStringToBytes UnsupportedEncodingException = " + e.toString());
		}
		return result;
	}

	/**
	 * IMEI加密密钥
	 */
	public static byte[] getEncryptKey() {
		String imei = BelnoNorUtils.getImei();
		// A "COMN:" prefix is cut off, so "COMN:12345" and "12345" give the same key.
		if (imei.startsWith("COMN:")) {
			imei = imei.substring(5, imei.length());
		}
		String keyValue = imei + "<KEY_SUFFIX>";
		// getBytes uses the platform default charset.
		return keyValue.getBytes();
	}
}
