/*
 * Static helpers that strip leading country codes and the listed five-digit prefixes from phone
 * numbers, and test for the 11-digit mobile shape starting with 1.
 */
package com.tencent.belnonor.sdk.apps.merge;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 通讯录格式化电话号码使用
 */
public class PhoneNumbers {

	private static final String[] prefixes = new String[] { "+86", "12593", "17909", "17951", "17911", "10193", "12583", "12520", "96688", };

	/**
	 * Checks shape only, so '+8613800001111' fails until its prefix is removed.
	 */
	public static boolean isMobileNumber(String number) {
		return !TextUtils.isEmpty(number) && number.length() == 11 && number.startsWith("1");
	}

	/**
	 * Rescans after each removal, so '+86', then '17951', then 11 digits loses both prefixes; each
	 * prefix goes at most once, which ends the loop. Null or empty input gives null.
	 */
	public static String stripCountryPrefix(String number) {
		if (TextUtils.isEmpty(number)) {
			return null;
		}
		Set stripped = new HashSet();
		for (int i = 0; i < prefixes.length; i++) {
			if (stripped.contains(prefixes[i])) {
				continue;
			}
			if (number.startsWith(prefixes[i])) {
				number = number.substring(prefixes[i].length());
				stripped.add(prefixes[i]);
				// restart the scan from the first prefix
				i = -1;
			}
		}
		stripped.clear();
		return number;
	}

	/**
	 * Acts only on numbers longer than 11 characters: first one country code, then, if still too
	 * long, one five-digit prefix. '+8613800001111' (14 characters) becomes '13800001111'; '0086'
	 * + '17951' + 11 digits loses both. Null gives null.
	 */
	public static String normalizeNumber(String number) {
		if (number == null) {
			return null;
		}
		// Remove 86 prefix or +8610000000000
		if (number.length() > 11) {
			if (number.startsWith("+86")) {
				number = number.substring(3, number.length());
			} else if (number.startsWith("0086")) {
				number = number.substring(4, number.length());
			} else if (number.startsWith("086")) {
				number = number.substring(3, number.length());
			} else if (number.startsWith("86")) {
				number = number.substring(2, number.length());
			} else if (number.startsWith("+852")) {
				number = number.substring(4, number.length());
			}
		}
		// Remove prefixes like 17951, 12520, etc
		if (number.length() > 11) {
			if (number.startsWith("00852")) {
				number = number.substring(5, number.length());
			} else if (number.startsWith("17951")) {
				number = number.substring(5, number.length());
			} else if (number.startsWith("17950")) {
				number = number.substring(5, number.length());
			} else if (number.startsWith("12593")) {
				number = number.substring(5, number.length());
			} else if (number.startsWith("17911")) {
				number = number.substring(5, number.length());
			} else if (number.startsWith("17900")) {
				number = number.substring(5, number.length());
			} else if (number.startsWith("17909")) {
				number = number.substring(5, number.length());
			} else if (number.startsWith("10193")) {
				number = number.substring(5, number.length());
			} else if (number.startsWith("17910")) {
				number = number.substring(5, number.length());
			} else if (number.startsWith("12583")) {
				number = number.substring(5, number.length());
			} else if (number.startsWith("17901")) {
				number = number.substring(5, number.length());
			} else if (number.startsWith("12520")) {
				number = number.substring(5, number.length());
			} else if (number.startsWith("96688")) {
				number = number.substring(5, number.length());
			}
		}
		return number;
	}
}
