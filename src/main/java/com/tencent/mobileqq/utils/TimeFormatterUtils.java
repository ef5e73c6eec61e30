package com.tencent.mobileqq.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats message, file and refresh times (milliseconds) relative to the current day:
 * "HH:mm" for today, "昨天" (yesterday), "前天" (the day before), month and day within this year,
 * the full date before that.
 */
public class TimeFormatterUtils
{
	public static final String TODAY = "\u4eca\u5929";
	public static final String YESTERDAY = "\u6628\u5929";
	public static final String BEFORE_YESTERDAY = "\u524d\u5929";
	static final String[] WEEKDAYS = { "\u661f\u671f\u65e5", "\u661f\u671f\u4e00", "\u661f\u671f\u4e8c",
			"\u661f\u671f\u4e09", "\u661f\u671f\u56db", "\u661f\u671f\u4e94", "\u661f\u671f\u516d" };

	public enum TimeInterval
	{
		FUTURE, TODAY, YESTERDAY, THIS_YEAR, EARLIER
	}

	/** Kind for formatDateTime: date and time. */
	public static final int FORMAT_DATE_TIME = 0;
	/** Kind for formatDateTime: date only. */
	public static final int FORMAT_DATE = 1;
	/** Kind for formatDateTime: relative day and time. */
	public static final int FORMAT_RELATIVE_TIME = 2;
	/** Kind for formatDateTime: time today, relative day or weekday this week, else date. */
	public static final int FORMAT_RELATIVE = 3;

	/** Nothing to prepare: every call reads the clock. Kept for the callers that call it first. */
	public static void init()
	{
	}

	private static String format(String pattern, long millis)
	{
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	/** Days from the given time's day to today: 0 today, 1 yesterday, negative in the future. */
	public static int getDayIndex(long millis, Calendar now)
	{
		Calendar today = now != null ? (Calendar) now.clone() : Calendar.getInstance();
		startOfDay(today);
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(millis);
		startOfDay(day);
		long diff = today.getTimeInMillis() - day.getTimeInMillis();
		// round, so a daylight-saving day still counts as one
		return (int) Math.round(diff / 86400000.0);
	}

	private static void startOfDay(Calendar c)
	{
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	private static boolean sameYear(long millis)
	{
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		c.setTimeInMillis(millis);
		return c.get(Calendar.YEAR) == year;
	}

	/**
	 * The string resource that names the day of the given time: today or yesterday; 0 for any
	 * other day, which has no name.
	 */
	public static int getDateName(long millis)
	{
		switch (getDayIndex(millis, null)) {
		case 0:
			return com.tencent.mobileqq.R.string.validity_time_format_today;
		case 1:
			return com.tencent.mobileqq.R.string.validity_time_format_yesterday;
		default:
			return 0;
		}
	}

	public static TimeInterval calTimeInterval(long millis)
	{
		int days = getDayIndex(millis, null);
		if (days < 0) {
			return TimeInterval.FUTURE;
		}
		if (days == 0) {
			return TimeInterval.TODAY;
		}
		if (days == 1) {
			return TimeInterval.YESTERDAY;
		}
		return sameYear(millis) ? TimeInterval.THIS_YEAR : TimeInterval.EARLIER;
	}

	/** "今天", "昨天", "前天", else the date. */
	public static String getRelativeDay(long millis)
	{
		switch (getDayIndex(millis, null)) {
		case 0:
			return TODAY;
		case 1:
			return YESTERDAY;
		case 2:
			return BEFORE_YESTERDAY;
		default:
			return format("yyyy-MM-dd", millis);
		}
	}

	public static CharSequence formatDateTime(Context context, int kind, long millis)
	{
		int days = getDayIndex(millis, null);
		switch (kind) {
		case FORMAT_DATE:
			return format("yyyy-MM-dd", millis);
		case FORMAT_RELATIVE_TIME:
			if (days == 0) {
				return format("HH:mm", millis);
			}
			if (days == 1) {
				return YESTERDAY + " " + format("HH:mm", millis);
			}
			return format(sameYear(millis) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", millis);
		case FORMAT_RELATIVE:
			if (days <= 0) {
				return format("HH:mm", millis);
			}
			if (days == 1) {
				return YESTERDAY;
			}
			if (days < 7) {
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(millis);
				return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
			}
			return format(sameYear(millis) ? "MM-dd" : "yyyy-MM-dd", millis);
		default:
			return format("yyyy-MM-dd HH:mm", millis);
		}
	}

	public static CharSequence formatTime(Context context, int kind, long millis)
	{
		return formatDateTime(context, kind, millis);
	}

	/** Date and time of a backup. */
	public static String formatTime(Context context, long millis)
	{
		return format("yyyy-MM-dd HH:mm", millis);
	}

	public static String formatBackupTime(Context context, long millis)
	{
		return format("yyyy-MM-dd HH:mm", millis);
	}

	/**
	 * With relative set, "HH:mm" today and "昨天" yesterday; otherwise (and for older times) the
	 * pattern, or "yyyy-MM-dd" when the pattern is empty.
	 */
	public static String formatTime(long millis, boolean relative, String pattern)
	{
		if (relative) {
			int days = getDayIndex(millis, null);
			if (days == 0) {
				return format("HH:mm", millis);
			}
			if (days == 1) {
				return YESTERDAY;
			}
		}
		return format(pattern == null || pattern.length() == 0 ? "yyyy-MM-dd" : pattern, millis);
	}

	public static String getRecentMessageDateTime(long millis, boolean relative, String pattern)
	{
		return formatTime(millis, relative, pattern);
	}

	/** Time of a chat message: the time today, the day and time before; with seconds if asked. */
	public static String getMessageDateTime(long millis, boolean withSeconds)
	{
		String time = withSeconds ? "HH:mm:ss" : "HH:mm";
		int days = getDayIndex(millis, null);
		if (days == 0) {
			return format(time, millis);
		}
		if (days == 1) {
			return YESTERDAY + " " + format(time, millis);
		}
		return format((sameYear(millis) ? "MM-dd " : "yyyy-MM-dd ") + time, millis);
	}

	/** When a list was last refreshed: "今天 HH:mm", "昨天 HH:mm", or the date and time. */
	public static String formatRefreshTime(Context context, long millis)
	{
		int days = getDayIndex(millis, null);
		if (days == 0) {
			return TODAY + " " + format("HH:mm", millis);
		}
		if (days == 1) {
			return YESTERDAY + " " + format("HH:mm", millis);
		}
		return format(sameYear(millis) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", millis);
	}

	public static String formatNewRefreshTime(Context context, long millis)
	{
		return formatRefreshTime(context, millis);
	}

	/** "M月d日" within this year, "yyyy年M月d日" before. */
	public static String formatDateTimeMonthly(Context context, long millis)
	{
		return format(sameYear(millis) ? "M\u6708d\u65e5" : "yyyy\u5e74M\u6708d\u65e5", millis);
	}
}
