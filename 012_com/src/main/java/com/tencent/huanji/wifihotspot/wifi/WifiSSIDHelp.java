/*
 * Builds hotspot SSIDs of the form "yyb-huanji-" plus a four-letter code, a dash and the device
 * model, recognizes both that prefix and "yyb-switchphone-", and extracts the part after them. The
 * code lives in static fields shared by every caller of getSsid.
 */
package com.tencent.huanji.wifihotspot.wifi;

import android.os.Build;

import java.util.Random;

public class WifiSSIDHelp {

	private static long lastSsidTime;
	private static String ssidRandom;

	private static final char[] digitChars = new char[]{'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j'};
	private static Random random = new Random();

	public static boolean isHuanjiSsid(String str) {
		boolean z = false;
		if (str != null) {
			String unquote = unquote(str);
			if (unquote.startsWith("yyb-switchphone-") || unquote.startsWith("yyb-huanji-")) {
				z = true;
			}
		}
		return z;
	}

	public static String getSsid(boolean empty) {
		// A new code is drawn on first use, or when empty is false and at least 60 seconds have
		// passed; with empty true the cached code is kept.
		if (ssidRandom == null || (!empty && (System.currentTimeMillis() - lastSsidTime) >= 60000)) {
			// The range is 1000..9998, so the result is always four letters; e.g. 3072 becomes
			// "dahc".
			ssidRandom = toLetterCode((random.nextInt(8999) + 1000));
			lastSsidTime = System.currentTimeMillis();
		}
		return "yyb-huanji-" + ssidRandom + "-" + Build.MODEL;
	}

	// maps each decimal digit of a four-digit number to a letter (0 -> 'a')
	public static String toLetterCode(int i) {
		if (i >= 1000 && i <= 9999) {
			StringBuilder sb = new StringBuilder();
			sb.append(digitChars[i / 1000]).append(digitChars[(i % 1000) / 100]).append(digitChars[(i % 100) / 10]).append(digitChars[i % 10]);
			return sb.toString();
		}
		return "";
	}

	public static String extractSuffix(String str) {
		String substring = "";
		if (isHuanjiSsid(str)) {
			String unquote = unquote(str);
			if (unquote.startsWith("yyb-switchphone-")) {
				// This prefix carries no code, so everything after it is returned.
				substring = unquote.substring("yyb-switchphone-".length());
			} else {
				// Skips the prefix, four code letters and their dash, leaving the model:
				// "yyb-huanji-dahc-Pixel" gives "Pixel".
				substring = unquote.substring(("yyb-huanji-".length() + 4) + 1);
			}
		}
		return substring;
	}

	// strips the surrounding double quotes that Android adds to SSIDs
	private static String unquote(String str) {
		if (str != null) {
			if (str.startsWith("\"") && str.endsWith("\"")) {
				// A bare pair of quotes becomes the empty string.
				if (str.length() == 2) {
					str = "";
				} else {
					str = str.substring(1, str.length() - 1);
				}
			}
		} else {
			str = "";
		}
		return str;
	}
}
