package com.tencent.qqreadinjoy.common;

import com.tencent.mobileqq.msf.core.NetConnInfoCenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats timestamps as Chinese relative labels. All calendar fields use the device's default time
 * zone.
 */
public class ReadInJoyTimeUtils
{
  public static final String AGO_SUFFIX = "前";
  public static final String DAYS_AGO_SUFFIX = "天前";
  public static final String DAY_UNIT = "日";
  public static final long MILLIS_PER_DAY = 86400000L;
  public static final long MILLIS_PER_TWO_DAYS = 172800000L;
  public static final String MINUTES_AGO_SUFFIX = "分钟前";
  public static final String MINUTE_UNIT = "分";
  public static final String MONTHS_AGO_SUFFIX = "月前";
  public static final String MONTH_UNIT = "月";
  public static final String PREVIOUS_DAY_LABEL = "前天";
  public static final String RECENT_LABEL = "刚刚";
  public static final int SECONDS_PER_DAY = 86400;
  public static final int SECONDS_PER_EIGHT_HOURS = 28800;
  public static final int SECONDS_PER_TWO_DAYS = 172800;
  public static final String TIME_SEPARATOR = ":";
  public static final String TODAY_LABEL = "今天";
  public static final String YEARS_AGO_SUFFIX = "年前";
  public static final String YEAR_UNIT = "年";
  public static final String YESTERDAY_LABEL = "昨天";
  public static final String HOUR_UNIT = "时";
  public static final String HOURS_AGO_SUFFIX = "小时前";
  public static final String HOUR_OCLOCK_UNIT = "点";

  /**
   * 7 gives "07"; 12 gives "12".
   */
  static String padTwoDigits(int value)
  {
    if (value < 10) {
      return "0" + String.valueOf(value);
    }
    return String.valueOf(value);
  }

  public static String formatRelativeDate(long timeMillis)
  {
    Object localObject1 = Calendar.getInstance();
    Object localObject2 = Calendar.getInstance();
    ((Calendar)localObject2).setTimeInMillis(timeMillis);
    // Field 1 is YEAR and 6 is DAY_OF_YEAR. Both must match, so on 1 January a time from 31
    // December is neither today nor yesterday and falls through to the yy/MM/dd form.
    if ((((Calendar)localObject2).get(1) == ((Calendar)localObject1).get(1)) && (((Calendar)localObject2).get(6) == ((Calendar)localObject1).get(6)))
      return "今天";
    if ((((Calendar)localObject2).get(1) == ((Calendar)localObject1).get(1)) && (((Calendar)localObject2).get(6) + 1 == ((Calendar)localObject1).get(6)))
      return "昨天";
    // Catches the five days before yesterday in the same year and shows them as a weekday. Later
    // dates in the same year also pass this test.
    if ((((Calendar)localObject2).get(1) == ((Calendar)localObject1).get(1)) && (((Calendar)localObject2).get(6) > ((Calendar)localObject1).get(6) - 7))
      return getWeekdayName(timeMillis);
    localObject1 = new Date(timeMillis);
    localObject2 = new SimpleDateFormat("yy/MM/dd");
    return ((SimpleDateFormat)localObject2).format(localObject1);
  }

  public static String formatTimeAgo(long timeMillis)
  {
    long now = System.currentTimeMillis();
    // Rounded up: 90 seconds gives "2分钟前", and one hour plus one second gives "2小时前" below.
    // Exactly one hour goes to the hour branch as "1小时前".
    if (now - timeMillis < 3600000L)
      return (int)Math.ceil(((double)now - timeMillis) / 60000.0D) + "分钟前";
    if (now - timeMillis < 86400000L)
      return (int)Math.ceil(((double)now - timeMillis) / 3600000.0D) + "小时前";
    if (isWithinSixDays(timeMillis, now).booleanValue())
      return getWeekdayName(timeMillis);
    Date date = new Date(timeMillis);
    SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd");
    return dateFormat.format(date);
  }

  public static Boolean isSameDay(long firstMillis, long secondMillis)
  {
    Calendar first = Calendar.getInstance();
    first.setTimeInMillis(firstMillis);
    Calendar second = Calendar.getInstance();
    second.setTimeInMillis(secondMillis);
    if ((first.get(1) == second.get(1)) && (first.get(6) == second.get(6)))
      return Boolean.valueOf(true);
    return Boolean.valueOf(false);
  }

  /**
   * timeSeconds is in seconds. useServerTime makes the server clock, not the device clock, serve as
   * "now".
   */
  public static String formatMessageTime(long timeSeconds, boolean useServerTime)
  {
    Calendar now = Calendar.getInstance();
    Calendar target = Calendar.getInstance();
    target.setTimeInMillis(1000L * timeSeconds);
    long nowMillis;
    if (useServerTime)
      nowMillis = getServerTimeSeconds() * 1000L;
    else
      nowMillis = now.getTimeInMillis();
    // start of the current day, derived from the local hour, minute and second fields
    long todayStart = nowMillis - now.get(11) * 60 * 60 * 1000 - now.get(12) * 60 * 1000 - now.get(13) * 1000;
    // The hour, minute and second subtracted for todayStart come from the device calendar even when nowMillis is
    // server time. Milliseconds are not subtracted, so todayStart can sit up to 999 ms past midnight.
    long elapsed = nowMillis - target.getTimeInMillis();
    long sinceTodayStart = todayStart - target.getTimeInMillis();
    // For a target later than now: the full date if the year differs, month-day and time if the
    // month or day of month differs, otherwise 今天 plus the time.
    if (elapsed < 0L)
    {
      int targetYear = target.get(1);
      int targetMonth = target.get(2) + 1;
      int targetDay = target.get(5);
      int currentYear = now.get(1);
      int currentDay = now.get(5);
      if (currentYear != targetYear)
        return targetYear + "-" + padTwoDigits(targetMonth) + "-" + padTwoDigits(targetDay);
      if ((targetDay != currentDay) || (targetMonth != now.get(2) + 1))
        return padTwoDigits(target.get(2) + 1) + "-" + padTwoDigits(target.get(5)) + " " + padTwoDigits(target.get(11)) + ":" + padTwoDigits(target.get(12));
      return "今天" + padTwoDigits(target.get(11)) + ":" + padTwoDigits(target.get(12));
    }
    // Past times are floored, not rounded: 150 seconds gives "2分钟前".
    long elapsedSeconds = elapsed / 1000L;
    if ((elapsedSeconds >= 0L) && (elapsedSeconds < 60L))
      return "刚刚";
    if ((elapsedSeconds >= 60L) && (elapsedSeconds < 3600L))
      return elapsedSeconds / 60L + "分钟前";
    // sinceTodayStart < 0 means the target is after the start of today, so a message from today that is over an
    // hour old is shown in hours.
    if (sinceTodayStart < 0L)
      return elapsedSeconds / 3600L + "小时前";
    if ((sinceTodayStart >= 0L) && (sinceTodayStart < 86400000L))
      return "昨天";
    // Older than yesterday: month-day, with the year added only when it differs from this year.
    if (sinceTodayStart >= 86400000L)
    {
      int targetYear = target.get(1);
      int targetMonth = target.get(2) + 1;
      int targetDay = target.get(5);
      if (now.get(1) != targetYear)
        return targetYear + "-" + padTwoDigits(targetMonth) + "-" + padTwoDigits(targetDay);
      return padTwoDigits(targetMonth) + "-" + padTwoDigits(targetDay);
    }
    return "";
  }

  /**
   * True when timeMillis is no earlier than midnight six days before the day of referenceMillis
   * (518400000 ms is six days). For example, a Wednesday afternoon reference accepts anything from
   * the previous Thursday 00:00 on. There is no upper bound.
   */
  public static Boolean isWithinSixDays(long timeMillis, long referenceMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(referenceMillis);
    referenceMillis -= ((calendar.get(11) * 60 + calendar.get(12)) * 60 + calendar.get(13)) * 1000 + calendar.get(14);
    if (timeMillis >= referenceMillis - 518400000L)
      return Boolean.valueOf(true);
    return Boolean.valueOf(false);
  }

  public static String getWeekdayName(long timeMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). 7 leaves the switch and reaches the
    // Saturday return.
    switch (calendar.get(7))
    {
    default:
      return "";
    case 1:
      return "星期日";
    case 2:
      return "星期一";
    case 3:
      return "星期二";
    case 4:
      return "星期三";
    case 5:
      return "星期四";
    case 6:
      return "星期五";
    case 7:
    }
    return "星期六";
  }

  /**
   * Treated as seconds; formatMessageTime scales it by 1000.
   */
  public static long getServerTimeSeconds()
  {
    return NetConnInfoCenter.getServerTime();
  }
}
