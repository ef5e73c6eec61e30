package com.tencent.biz.qqstory.utils;

import java.util.Calendar;

/** The story screens' dates: which day and year a time (in milliseconds) falls in, and its labels. */
public class DateUtils {

	private static Calendar at(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c;
	}

	public static boolean isThisYear(long time) {
		return at(time).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
	}

	public static boolean isToday(long time) {
		Calendar c = at(time);
		Calendar now = Calendar.getInstance();
		return c.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
	}

	/** The label of a year row, such as "2016年". */
	public static String getYearText(long time) {
		return at(time).get(Calendar.YEAR) + "年";
	}

	/**
	 * The two lines of a day row's date: [0] the small line above, [1] the large one. Today and
	 * yesterday have only the large line; another day shows its month above its day of the month.
	 */
	public static String[] getDateTexts(long time) {
		if (isToday(time))
			return new String[] { "", "今天" };
		if (isToday(time + 24L * 60 * 60 * 1000))
			return new String[] { "", "昨天" };
		Calendar c = at(time);
		return new String[] { (c.get(Calendar.MONTH) + 1) + "月", String.valueOf(c.get(Calendar.DAY_OF_MONTH)) };
	}
}
