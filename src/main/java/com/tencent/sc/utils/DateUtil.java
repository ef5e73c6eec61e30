package com.tencent.sc.utils;

import com.tencent.mobileqq.utils.TimeFormatterUtils;

import java.util.Date;

/** Times as lists show them. */
public class DateUtil
{
	/** "HH:mm" today, "昨天" yesterday, else the date (yyyy-MM-dd). */
	public static String getDisplayTime(Date date)
	{
		return TimeFormatterUtils.formatTime(date.getTime(), true, null);
	}

	/** The same for a feed's time in seconds, as the QZone feeds carry it. */
	public static String getDisplayTime(long seconds)
	{
		return getDisplayTime(new Date(seconds * 1000L));
	}
}
