package com.tencent.mobileqq.service.profile;

import QQService.TagInfo;

import java.util.ArrayList;

/**
 * Helpers for profile data. A birthday is kept in one int: the year in the high 16 bits, then the
 * month (1-12) and the day of the month one byte each; 0 means none was set.
 */
public class ProfileUtil {
	public static int parseBirthday(int year, int month, int day) {
		return ((year & 0xFFFF) << 16) | ((month & 0xFF) << 8) | (day & 0xFF);
	}

	public static int parseYear(int birthday) {
		return (birthday >>> 16) & 0xFFFF;
	}

	public static int parseMonth(int birthday) {
		return (birthday >>> 8) & 0xFF;
	}

	public static int parseDayOfMonth(int birthday) {
		return birthday & 0xFF;
	}

	/** The birthday as year-month-day, or "" when none was set. */
	public static String parseBirthday(int birthday) {
		if (birthday == 0) {
			return "";
		}
		return parseYear(birthday) + "-" + parseMonth(birthday) + "-" + parseDayOfMonth(birthday);
	}

	/**
	 * The troop a troop system message is about: its payload starts with the troop's number as
	 * four big-endian bytes. 0 when the payload is shorter.
	 */
	public static long getTroopCode(byte[] payload) {
		if (payload == null || payload.length < 4) {
			return 0L;
		}
		return ((payload[0] & 0xFFL) << 24) | ((payload[1] & 0xFFL) << 16) | ((payload[2] & 0xFFL) << 8) | (payload[3] & 0xFFL);
	}

	/** The texts of a card's tags, in order, separated by spaces; "" when there are none. */
	public static String parseTags(ArrayList<TagInfo> tags) {
		StringBuilder sb = new StringBuilder();
		if (tags != null) {
			for (TagInfo tag : tags) {
				if (tag == null || tag.strContent == null || tag.strContent.length() == 0)
					continue;
				if (sb.length() > 0)
					sb.append(' ');
				sb.append(tag.strContent);
			}
		}
		return sb.toString();
	}
}
