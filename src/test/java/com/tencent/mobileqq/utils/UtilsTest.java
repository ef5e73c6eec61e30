/*
 * Checks utility helpers under a plain Application: Chinese-to-spelling conversion, relative time
 * formatting and day counting, and network state read through ConnectivityManager. The time tests
 * build their expected text with SimpleDateFormat at run time. The network tests set the active
 * network on Robolectric's shadow first, then read it back through the helpers.
 */
package com.tencent.mobileqq.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest
{
	@Test
	public void fullSpellingOfChinese()
	{
		// Mode 1 gives the full spelling of each character, joined with no spaces.
		assertEquals("zhongguo", ChnToSpell.MakeSpellCode("\u4e2d\u56fd", 1));
	}

	@Test
	public void initialsOfChineseKeepOtherCharacters()
	{
		// Mode 2 keeps only the first letter of each Chinese character, and letters that are not
		// Chinese pass through, so "QQ" plus one character gives "QQq"; mode 1 gives "QQqun".
		assertEquals("QQq", ChnToSpell.toSpell("QQ\u7fa4", 2));
		assertEquals("QQqun", ChnToSpell.toSpell("QQ\u7fa4", 1));
	}

	@Test
	public void todayIsFormattedAsTimeOfDay()
	{
		long now = System.currentTimeMillis();
		// The expected text uses the same default locale as the helper, so the test holds in any
		// time zone and locale.
		String expected = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(now));
		assertEquals(expected, TimeFormatterUtils.formatTime(now, true, "yyyy-MM-dd"));
	}

	@Test
	public void yesterdayAndOlderDays()
	{
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -1);
		// One day back is reported as the YESTERDAY constant in place of a date, and falls in the
		// YESTERDAY interval.
		assertEquals(TimeFormatterUtils.YESTERDAY, TimeFormatterUtils.formatTime(c.getTimeInMillis(), true, "yyyy-MM-dd"));
		assertEquals(TimeFormatterUtils.TimeInterval.YESTERDAY, TimeFormatterUtils.calTimeInterval(c.getTimeInMillis()));
		// Moving two more years back takes the time well outside the recent intervals, so the
		// given pattern "yyyy-MM-dd" is used and the interval is EARLIER.
		c.add(Calendar.YEAR, -2);
		String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
		assertEquals(date, TimeFormatterUtils.formatTime(c.getTimeInMillis(), true, "yyyy-MM-dd"));
		assertEquals(TimeFormatterUtils.TimeInterval.EARLIER, TimeFormatterUtils.calTimeInterval(c.getTimeInMillis()));
	}

	@Test
	public void dayIndexCountsWholeDays()
	{
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -3);
		// Three calendar days back gives index 3 and now gives 0; the null argument is taken as
		// the helper's default.
		assertEquals(3, TimeFormatterUtils.getDayIndex(c.getTimeInMillis(), null));
		assertEquals(0, TimeFormatterUtils.getDayIndex(System.currentTimeMillis(), null));
	}

	private static void setNetwork(NetworkInfo info)
	{
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric's shadow replaces the active network that later calls to
		// getActiveNetworkInfo return; null means no network.
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	@Test
	public void wifiNetworkIsAvailableAndTypeOne()
	{
		// A connected Wi-Fi network with subtype 0; the last arguments mark it as available and
		// connected.
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(NetworkUtil.isNetworkAvailable(context));
		assertTrue(NetworkUtil.isWifiConnected(context));
		assertEquals(NetworkUtil.NETWORK_TYPE_WIFI, NetworkUtil.getNetworkType(context));
		assertEquals("wifi", NetworkUtil.getApn(context));
	}

	@Test
	public void lteMobileNetworkIs4G()
	{
		// A mobile network with subtype LTE, which the helper is expected to classify as 4G and
		// not as Wi-Fi.
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
				TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(NetworkUtil.isMobileNetwork(context));
		assertFalse(NetworkUtil.isWifiConnected(context));
		assertEquals(NetworkUtil.NETWORK_TYPE_4G, NetworkUtil.getNetworkType(context));
	}

	@Test
	public void noNetworkIsUnavailable()
	{
		// With no active network, every check reports none, including isNetSupport.
		setNetwork(null);
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(NetworkUtil.isNetworkAvailable(context));
		assertFalse(NetworkUtil.isNetSupport(context));
		assertEquals(NetworkUtil.NETWORK_TYPE_NONE, NetworkUtil.getNetworkType(context));
	}
}
