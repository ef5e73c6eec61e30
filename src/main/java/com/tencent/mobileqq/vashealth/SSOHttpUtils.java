package com.tencent.mobileqq.vashealth;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.app.BaseApplicationImpl;

import java.util.Calendar;

/**
 * Today's step count, kept from the phone's step counter sensor. The sensor counts from boot, so
 * the first reading of a day is kept as that day's base; a reading below the last one (a reboot)
 * moves the base so that today's steps carry on from where they were.
 */
public class SSOHttpUtils
{
	private static final String PREFS = "sp_step_counter";

	/** The local date as yyyyMMdd. */
	public static long getCurrentDayKey()
	{
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR) * 10000L + (c.get(Calendar.MONTH) + 1) * 100L + c.get(Calendar.DAY_OF_MONTH);
	}

	private static SharedPreferences prefs()
	{
		return BaseApplicationImpl.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Takes a reading of the step counter sensor and returns today's steps. */
	public static synchronized int onSensorSteps(float counter)
	{
		SharedPreferences sp = prefs();
		long today = getCurrentDayKey();
		float base = sp.getFloat("base", counter);
		float last = sp.getFloat("last", counter);
		int steps = sp.getInt("steps", 0);
		if (sp.getLong("day", -1L) != today) {
			base = counter;
			steps = 0;
		} else if (counter < last) {
			base = counter - steps;
		}
		steps = Math.max(0, (int) (counter - base));
		sp.edit().putLong("day", today).putFloat("base", base).putFloat("last", counter).putInt("steps", steps).commit();
		return steps;
	}

	/** Today's steps from the last reading, or 0 when none was taken today. */
	public static int getLocalStepCount()
	{
		SharedPreferences sp = prefs();
		return sp.getLong("day", -1L) == getCurrentDayKey() ? sp.getInt("steps", 0) : 0;
	}

	/** The steps to report when no fresh reading came in time: the last one taken today. */
	public static int getStepCount()
	{
		return getLocalStepCount();
	}
}
