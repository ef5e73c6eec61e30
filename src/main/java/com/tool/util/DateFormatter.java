package com.tool.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times of the card requests and records: now in a pattern, and "yyyyMMddHHmmss" stamps shown in another. */
public final class DateFormatter {
	/** The current time in pattern, e.g. "yyyyMMddHHmmss". */
	public static String format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	public static String formatNow(String pattern) {
		return format(pattern);
	}

	/** A "yyyyMMddHHmmss" stamp (as the records give date and time joined) shown in pattern; other text as it is. */
	public static String format(String stamp, String pattern) {
		if (stamp == null) {
			return "";
		}
		try {
			Date date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(stamp);
			return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
		} catch (ParseException e) {
			return stamp;
		}
	}

	/** The account's nickname as it is stored: empty when the server gave none. */
	public static String formatName(String name) {
		return name == null ? "" : name.trim();
	}
}
