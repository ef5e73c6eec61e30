package com.syteria.view.util;

import com.tencent.mobileqq.utils.TimeFormatterUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Times as the zone's feeds, albums and lists show them; every time is in milliseconds. */
public class DateUtil {
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static String getDisplayTime(long millis) {
        return getDisplayTime(millis, true);
    }

    /** With relative set, "HH:mm" today and "昨天" yesterday; otherwise (and before) the date. */
    public static String getDisplayTime(long millis, boolean relative) {
        return TimeFormatterUtils.formatTime(millis, relative, null);
    }

    /** A blog list's time: the time today, "昨天" yesterday, the month and day this year, else the date. */
    public static String getDisplayTimeForBLOGLIST(long millis) {
        return TimeFormatterUtils.formatTime(millis, true, isNowYear(millis) ? "MM-dd" : "yyyy-MM-dd");
    }

    public static String getHourMins(long millis) {
        return format("HH:mm", millis);
    }

    /** The date and time, as a list's "last updated" label shows it. */
    public static String getDate(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** The date and time as one word (for file names). */
    public static String getDateStringWithoutSpace(long millis) {
        return format("yyyyMMddHHmmss", millis);
    }

    public static String getYear(long millis) {
        return format("yyyy", millis);
    }

    public static boolean isSameYear(long first, long second) {
        return calendar(first).get(Calendar.YEAR) == calendar(second).get(Calendar.YEAR);
    }

    public static boolean isNowYear(long millis) {
        return isSameYear(millis, System.currentTimeMillis());
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = calendar(first);
        Calendar b = calendar(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether the time of day now lies between begin and end, both given as milliseconds after midnight. */
    public static boolean isInTimeNow(long begin, long end) {
        Calendar now = Calendar.getInstance();
        long ofDay = ((now.get(Calendar.HOUR_OF_DAY) * 60L + now.get(Calendar.MINUTE)) * 60L
                + now.get(Calendar.SECOND)) * 1000L + now.get(Calendar.MILLISECOND);
        return ofDay >= begin && ofDay <= end;
    }
}
