package com.tencent.mobileqq.filemanager.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time grouping of the recent-file lists: files fall in "today", "yesterday", "this week",
 * "this month" or the month they belong to ("yyyy-MM").
 */
public class QfileTimeUtils {
	public static final String GROUP_TODAY = "今天";
	public static final String GROUP_YESTERDAY = "昨天";
	public static final String GROUP_WEEK = "本周";
	public static final String GROUP_MONTH = "本月";

	private static long startOfDay(Calendar c) {
		Calendar d = (Calendar) c.clone();
		d.set(Calendar.HOUR_OF_DAY, 0);
		d.set(Calendar.MINUTE, 0);
		d.set(Calendar.SECOND, 0);
		d.set(Calendar.MILLISECOND, 0);
		return d.getTimeInMillis();
	}

	/** The group name of a time in milliseconds, as the lists head their sections. */
	public static String getDateGroup(long time) {
		Calendar now = Calendar.getInstance();
		long today = startOfDay(now);
		long day = 24L * 60 * 60 * 1000;
		if (time >= today) {
			return GROUP_TODAY;
		}
		if (time >= today - day) {
			return GROUP_YESTERDAY;
		}
		Calendar week = Calendar.getInstance();
		week.setTimeInMillis(today);
		week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
		if (time >= week.getTimeInMillis()) {
			return GROUP_WEEK;
		}
		Calendar month = Calendar.getInstance();
		month.setTimeInMillis(today);
		month.set(Calendar.DAY_OF_MONTH, 1);
		if (time >= month.getTimeInMillis()) {
			return GROUP_MONTH;
		}
		return new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date(time));
	}

	public static String formatGroupTime(long time) {
		return getDateGroup(time);
	}

	/** Clock time for today's files, month and day for this year's, full date otherwise. */
	public static String formatTime(long time) {
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		String pattern;
		if (time >= startOfDay(now)) {
			pattern = "HH:mm";
		} else if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			pattern = "MM-dd";
		} else {
			pattern = "yyyy-MM-dd";
		}
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
	}
}
