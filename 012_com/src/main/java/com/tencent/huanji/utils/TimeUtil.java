/*
 * Formats times with per-thread date formatters, counts days back from local midnight, and renders
 * durations as clock text or as a seconds count followed by a resource string.
 */
package com.tencent.huanji.utils;

import com.tencent.huanji.QHuanjiAppInterface;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import mqq.app.MobileQQ;

import unnamed.HmFormatThreadLocal;
import unnamed.HmsFormatThreadLocal;
import unnamed.MonthDayFormat;
import unnamed.TimestampFormatThreadLocal;
import unnamed.WeekFormatThreadLocal;
import unnamed.CompactDateFormat;
import unnamed.YmdHmsFormatThreadLocal;

public class TimeUtil {
    /**
     * SimpleDateFormat is not thread-safe, so each formatter is held per thread.
     */
    public static ThreadLocal<SimpleDateFormat> ymdFormat = new CompactDateFormat();
    public static ThreadLocal<SimpleDateFormat> hmsFormat = new HmsFormatThreadLocal();
    public static ThreadLocal<SimpleDateFormat> ymdHmsFormat = new YmdHmsFormatThreadLocal();
    public static ThreadLocal<SimpleDateFormat> mdFormat = new MonthDayFormat();
    public static ThreadLocal<SimpleDateFormat> hmFormat = new HmFormatThreadLocal();
    public static ThreadLocal<SimpleDateFormat> timestampFormat = new TimestampFormatThreadLocal();
    public static ThreadLocal<SimpleDateFormat> weekFormat = new WeekFormatThreadLocal();

    public static String now() {
        return formatTime(Long.valueOf(System.currentTimeMillis()));
    }

    public static String formatTime(Long time) {
        if (time == null) {
            return null;
        }
        return timestampFormat.get().format(time);
    }

    /**
     * Anything after today's local midnight counts as 0; otherwise the result is the whole days
     * before midnight plus one, so 18:00 yesterday gives 1, 30 hours before midnight gives 2, and
     * midnight itself also gives 1.
     */
    public static int daysAgo(long timestamp) {
        long startOfToday = startOfToday();
        if (timestamp - startOfToday > 0) {
            return 0;
        }
        return ((int) (((float) (startOfToday - timestamp)) / 8.64E7f)) + 1;
    }

    public static long startOfToday() {
        // Calendar fields 11 to 14 are hour of day, minute, second and millisecond, zeroed in the
        // default time zone.
        GregorianCalendar today = new GregorianCalendar();
        today.set(11, 0);
        today.set(12, 0);
        today.set(13, 0);
        today.set(14, 0);
        return today.getTime().getTime();
    }

    public static String formatDuration(long duration) {
        // The input is in milliseconds and is truncated to whole seconds; 3723500 gives 01:02:03
        // and 125000 gives 02:05, because a zero hour part is left out.
        long duration2 = duration / 1000;
        int hour = (int) (duration2 / 3600.0f);
        int minute = (int) ((duration2 - ((hour * 60) * 60)) / 60.0f);
        int second = (int) ((duration2 - ((hour * 60) * 60)) - (minute * 60));
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second));
        } else if (minute > 0) {
            return String.format("%02d:%02d", Integer.valueOf(minute), Integer.valueOf(second));
        } else {
            // Under one minute the resource lookup needs the app context, so initialization is
            // ensured first.
            QHuanjiAppInterface.ensureInitialized();
            return second + MobileQQ.getContext().getBaseContext().getResources().getString(1963720733);
        }
    }
}
