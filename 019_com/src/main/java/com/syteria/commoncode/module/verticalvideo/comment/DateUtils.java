/*
 * Formats and parses times for the comment UI. Two relative formatters turn an epoch-millisecond
 * value into text. formatMessageDateTime uses elapsed seconds within the first day and the
 * calendar-day difference after that. formatMessageDateTime2 uses only the calendar-day difference
 * and appends the time of day to every result. Both read the current clock and the default
 * Calendar, so results follow the device time zone; the other methods wrap the shared
 * SimpleDateFormat instances under the class lock, parse with a fresh format, read the current
 * year, or format durations as mm:ss.
 */
package com.syteria.commoncode.module.verticalvideo.comment;

import com.oblarel.qzone.R;
import com.syteria.verticalvideo.app.VerticalVideoLayerEnv;

import com.syteria.component.util.QZLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 一些时间转换工具
 */
public class DateUtils {
    /**
     * 日志用的TAG
     */
    private static final String TAG = DateUtils.class.getSimpleName();

    /**
     * SimpleDateFormat is not thread-safe, and these shared instances are used from several
     * methods. The methods here that use them are synchronized on the class; parse with an
     * explicit format does not take that lock.
     */
    public static final SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Minute precision, in the same layout as DEFAULT_FORMAT but without seconds.
     */
    public static final SimpleDateFormat FEED_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Twelve digits with no separators: year, month, day, hour, minute. getNow2ServerFormat and
     * getServerDate use it.
     */
    public static final SimpleDateFormat SERVER_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmm");

    /**
     * Colons separate the date fields as well as the time fields.
     */
    public static final SimpleDateFormat EXIF_DATE_FORMAT = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

    /**
     * 复用的StringBuilder缓冲
     */
    private static StringBuilder sStringBuilder = new StringBuilder(32);

    /**
     * 計算使用時間，常用於評估運行效率
     *
     * @param st 計時起點
     * @return 毫秒數
     */
    public static long calcTimeCost(final long st) {
        // Elapsed wall-clock milliseconds since st, which must itself come from
        // System.currentTimeMillis(); a clock change between the two reads shows up in the result,
        // possibly as a negative value.
        return System.currentTimeMillis() - st;
    }

    /**
     * 格式化表態說說和評論的時間
     * 1、一天之內的，顯示剛剛、x分鐘前、x小時前
     * 2、昨天、前天的顯示昨天/前天 時:分
     * 3、今年的顯示月-日，跨年的顯示年-月-日
     */
    public static String formatMessageDateTime(final long dateTimeMillis) {
        final long currentMillis = System.currentTimeMillis();

        // The resource strings are looked up on every call; the minute and hour strings serve as
        // String.format patterns that take one integer.
        final String JUST_NOW = VerticalVideoLayerEnv.getResContext().getString(R.string.x_just_now);
        final String X_MINUTES_AGO = VerticalVideoLayerEnv.getResContext().getString(R.string.x_minutes_ago);
        final String X_HOURS_AGO = VerticalVideoLayerEnv.getResContext().getString(R.string.x_hours_ago);

        // Integer division truncates, and a timestamp in the future gives a negative value, which
        // falls into the just-now branch.
        final long deltaSeconds = (currentMillis - dateTimeMillis) / 1000;
        //0-60s：刚刚
        String dateTime = JUST_NOW;
        // The branch is empty because dateTime already holds the just-now text.
        if (deltaSeconds < 60) {
            //1、60S-60min：x分钟前
        } else if (deltaSeconds < 3600) {
            // Whole minutes, truncated: 150 s gives 2.
            dateTime = String.format(X_MINUTES_AGO, deltaSeconds / 60);
            //2、60min-24h：x小时前
        } else if (deltaSeconds < 86400) {
            // Whole hours, truncated: 7300 s gives 7300/60/60 = 2.
            dateTime = String.format(X_HOURS_AGO, deltaSeconds / 60 / 60);
            //3、1天以上：昨天/前天 时:分，或者(年-)月-日
        } else {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateTimeMillis);

            final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            final int minute = calendar.get(Calendar.MINUTE);

            final int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH) + 1;

            final int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            final Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTimeInMillis(currentMillis);
            final int currentYear = currentCalendar.get(Calendar.YEAR);
            final int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
            int diffDay;
            // Counts calendar days between the two dates, not elapsed 24-hour spans. Across years
            // it adds the length of every year from year up to currentYear-1, then the day-of-year
            // difference; Dec 31 of a common year (day 365) to day 1 of the next year gives 365 +
            // (1 - 365) = 1, which shows as yesterday.
            if (currentYear != year) {
                int timeDistance = 0;
                for (int i = year; i < currentYear; i++) {
                    // Gregorian leap-year rule: divisible by 4 but not by 100, or divisible by
                    // 400.
                    if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                        timeDistance += 366;
                    } else {
                        timeDistance += 365;
                    }
                }
                diffDay = timeDistance + (currentDay - dayOfYear);
            } else {
                diffDay = currentDay - dayOfYear;
            }

            // Uses a fresh buffer for each call, so text from another call is never prefixed.
            final StringBuilder sStringBuilder = new StringBuilder(32);
            // Hour and minute are zero-padded by hand, so 9 and 5 become "09:05", and no space
            // separates the word from the time.
            if (diffDay == 1) {
                dateTime = sStringBuilder.append("昨天").append(hour < 10 ? "0" + hour : hour).append(":").append(minute < 10 ? "0" + minute : minute).toString();
            } else if (diffDay == 2) {
                dateTime = sStringBuilder.append("前天").append(hour < 10 ? "0" + hour : hour).append(":").append(minute < 10 ? "0" + minute : minute).toString();
            } else {
                // 如果不是今年的，显示年-月-日
                if (currentYear != year) {
                    // Dates in other years show year-month-day, with month and day padded to two
                    // digits.
                    dateTime = sStringBuilder.append(year).append("-").append(month < 10 ? "0" + month : month).append("-").append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth).toString();
                    // 如果是今年的，显示月-日
                } else {
                    dateTime = sStringBuilder.append(month < 10 ? "0" + month : month)
                            .append("-")
                            .append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth).toString();
                }
            }
        }
        return dateTime;
    }

    /**
     * 格式化时间
     * //今天，format成 今天时:分，如：今天12:12
     * //昨天，format成 昨天时:分，如：昨天12:12
     * //前天，format成 前天时:分，如：前天12:12
     * //今年，format成 月-日 时:分，如12-12 12:12
     * //跨年，format成 年-月-日 时:分，如2012-12-12 12:12
     */
    public static String formatMessageDateTime2(final long dateTimeMillis) {
        // This formatter ignores elapsed time: a timestamp 20 minutes ago but before midnight
        // still gives diffDay 1 and shows as yesterday plus its time.
        final long currentMillis = System.currentTimeMillis();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTimeMillis);
        final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        final Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentMillis);
        final int currentYear = currentCalendar.get(Calendar.YEAR);
        final int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int diffDay;
        // The same calendar-day arithmetic as in formatMessageDateTime.
        if (currentYear != year) {
            int timeDistance = 0;
            for (int i = year; i < currentYear; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    timeDistance += 366;
                } else {
                    timeDistance += 365;
                }
            }
            diffDay = timeDistance + (currentDay - dayOfYear);
        } else {
            diffDay = currentDay - dayOfYear;
        }

        // Uses a fresh buffer for each call, so text from another call is never prefixed.
        final StringBuilder sStringBuilder = new StringBuilder(32);
        // A later date in the same year gives a negative diffDay, which matches none of 0, 1 or 2
        // and is shown as month-day with the time.
        if (diffDay == 0) {
            return sStringBuilder.append("今天").append(hour < 10 ? "0" + hour : hour).append(":").append(minute < 10 ? "0" + minute : minute).toString();
        } else if (diffDay == 1) {
            return sStringBuilder.append("昨天").append(hour < 10 ? "0" + hour : hour).append(":").append(minute < 10 ? "0" + minute : minute).toString();
        } else if (diffDay == 2) {
            return sStringBuilder.append("前天").append(hour < 10 ? "0" + hour : hour).append(":").append(minute < 10 ? "0" + minute : minute).toString();
        } else {
            // 如果不是今年的，显示年-月-日 时:分
            if (currentYear != year) {
                // One space separates the date from the time, giving year-MM-dd HH:mm.
                return sStringBuilder.append(year).append("-").append(month < 10 ? "0" + month : month).append("-").append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth)
                        .append(" ").append(hour < 10 ? "0" + hour : hour).append(":").append(minute < 10 ? "0" + minute : minute).toString();
                // 如果是今年的，显示月-日 时:分
            } else {
                return sStringBuilder.append(month < 10 ? "0" + month : month)
                        .append("-")
                        .append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth)
                        .append(" ").append(hour < 10 ? "0" + hour : hour).append(":").append(minute < 10 ? "0" + minute : minute).toString();
            }
        }
    }

    /**
     * 按默认格式格式化日期
     *
     * @param date 被格式化的日期
     * @return 默认格式的日期字符串
     */
    synchronized public static String format(final Date date) {
        // Uses the shared DEFAULT_FORMAT under the class lock.
        return DEFAULT_FORMAT.format(date);
    }

    /**
     * @return String 返回值
     * @Description: 获得服务端格式的时间
     */
    synchronized public static String getNow2ServerFormat() {
        final Date date = new Date();
        // Formats the current moment while holding the class lock, because SERVER_DATE_FORMAT is
        // shared.
        return SERVER_DATE_FORMAT.format(date);
    }

    /**
     * 获取当前日期
     *
     * @return 当前日期
     */
    synchronized public static String getCurrentDate() {
        final Date date = new Date();
        // Gives the same text as format(new Date()).
        return DEFAULT_FORMAT.format(date);
    }

    /**
     * 获得服务端日期
     *
     * @param date str
     * @return java.util.Date
     * @Description: 获得服务端日期
     */
    synchronized public static Date getServerDate(final String date) {
        // The unsynchronized parse runs inside this synchronized method, so the shared
        // SERVER_DATE_FORMAT stays under the class lock. The result is null when the text does not
        // match.
        return parse(date, SERVER_DATE_FORMAT);
    }

    /**
     * 获得默认日期格式的时间
     *
     * @param date str
     * @return java.util.Date
     * @Description: 获得默认格式日期
     */
    synchronized public static Date getDefaultDate(final String date) {
        // Works like getServerDate but with DEFAULT_FORMAT; the result is null on a mismatch.
        return parse(date, DEFAULT_FORMAT);
    }

    /**
     * 基本的SimpleDateFormat类型的解析
     *
     * @param date   字符类型的日期
     * @param format 指定格式
     * @return 解析结果
     */
    public static Date parse(final String date, final SimpleDateFormat format) {
        Date date1 = null;
        try {
            // Logs and returns null when the text does not match. The caller's format is used as
            // given, so locking a shared instance is left to the caller.
            date1 = format.parse(date);
        } catch (ParseException e) {
            QZLog.e(TAG, 1, e);
            date1 = null;
        }
        return date1;
    }

    /**
     * 根据指定格式解析字符串为Date
     *
     * @param date    字符类型的日期
     * @param pattern 字符串格式
     * @return 解析结果
     */
    public static Date parse(final String date, final String pattern) {
        Date date1 = null;
        try {
            // A new formatter per call shares no state with the static instances, so no lock is
            // taken; the pattern is compiled again on each call.
            date1 = new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            QZLog.e(TAG, 1, e);
            date1 = null;
        }
        return date1;
    }

    /**
     * 根据默认格式解析格式
     *
     * @param date 字符类型的日期
     * @return 解析结果
     */
    synchronized public static Date parse(final String date) {
        Date date1 = null;
        try {
            // Takes the same class lock as the other users of DEFAULT_FORMAT.
            date1 = DEFAULT_FORMAT.parse(date);
        } catch (ParseException e) {
            QZLog.e(TAG, 1, e);
            date1 = null;
        }
        return date1;
    }

    /**
     * 获取当前年份
     */
    public static int getCurrentYear() {
        // The year in the default time zone.
        final Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * @param durationTime 时间(毫秒)
     * @return 返回形如 00:02 的字符串
     */
    public static String getDurationTime(final long durationTime) {
        String min_str;
        String sec_str;
        // Zero and negative durations both print as zero.
        if(durationTime <= 0) {
            return "00:00";
        }
        // Sub-second remainders are dropped: 125900 ms becomes 125 s, which prints as "02:05".
        final long duration_s = durationTime / 1000; // 时长(秒)
        final int min = (int) (duration_s / 60);
        final int sec = (int) (duration_s % 60);
        // Minutes are never rolled into hours: 3600000 ms gives "60:00", and 100 or more minutes
        // print as three digits.
        if (min >= 10) {
            min_str = String.valueOf(min);
        } else {
            min_str = "0" + String.valueOf(min);
        }
        if (sec >= 10) {
            sec_str = String.valueOf(sec);
        } else {
            sec_str = "0" + String.valueOf(sec);
        }
        return min_str + ":" + sec_str;
    }

}
