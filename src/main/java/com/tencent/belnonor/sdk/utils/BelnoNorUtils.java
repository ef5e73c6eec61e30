package com.tencent.belnonor.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared helpers of the contact sync SDK: the device facts its requests carry (IMEI, IMSI, maker,
 * model, system level), the sync server, MD5 and Base64, and the escaping of the fields that a
 * contact keeps joined in one string. APPLICATION_CONTEXT is set by whoever starts the SDK.
 */
public class BelnoNorUtils {
	public static Context APPLICATION_CONTEXT;

	/** The SDK's product string, as its configuration carries it. */
	private static final String LC_STRING = "YOUR_LC_STRING";
	/** The release sync server, as the SDK's configuration (ConfigFactory) names it. */
	private static final String SYNC_URL = "sync.example";
	private static final char ESCAPE = '\\';

	public static String getLCString() {
		return LC_STRING;
	}

	public static String getServerURL() {
		return SYNC_URL;
	}

	private static TelephonyManager telephony() {
		if (APPLICATION_CONTEXT == null) {
			return null;
		}
		return (TelephonyManager) APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** The device id, or "" when the device gives none or the app may not read it. */
	public static String getImei() {
		try {
			TelephonyManager tm = telephony();
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** The subscriber id of the SIM, or "" when there is none or the app may not read it. */
	public static String getImsi() {
		try {
			TelephonyManager tm = telephony();
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getManufaturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getSDKVersionStr() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/** Below Android 2.0 (API 5), where the old contacts provider is the only one. */
	public static boolean isSDKVersionBelow2() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
	}

	public static boolean isSDKVersionLargerOrEquals4_0() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	/** Lower-case hex MD5 of the text's UTF-8 bytes; null for null text. */
	public static String getMD5(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xF, 16));
				sb.append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public static String getBase64Code(byte[] data) {
		if (data == null) {
			return null;
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String getBase64CodeFromString(String text) {
		if (text == null) {
			return null;
		}
		try {
			return getBase64Code(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/** The bytes of Base64 text; null for null or bad text. */
	public static byte[] getBytesFromBase64Str(String text) {
		if (text == null) {
			return null;
		}
		try {
			return Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** The text with a backslash put before each backslash and each of the given characters. */
	public static String escapeString(String text, char[] escape) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == ESCAPE || contains(escape, c)) {
				sb.append(ESCAPE);
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Splits a string that escapeString made and joined with the divide character: a divide
	 * character after a backslash is part of the field, and each backslash escape is undone.
	 * Null for null text.
	 */
	public static List<String> divideStringToList(String text, char[] escape, char divide) {
		if (text == null) {
			return null;
		}
		List<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == ESCAPE && i + 1 < text.length()) {
				field.append(text.charAt(++i));
			} else if (c == divide) {
				fields.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
		}
		fields.add(field.toString());
		return fields;
	}

	private static boolean contains(char[] chars, char c) {
		if (chars == null) {
			return false;
		}
		for (char x : chars) {
			if (x == c) {
				return true;
			}
		}
		return false;
	}
}
