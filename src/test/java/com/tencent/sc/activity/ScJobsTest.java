/*
 * Exercises three parts of the sc package under Robolectric: a helper screen whose top bar is cut
 * from a skin background, a location engine that reports the cell only after a wifi scan arrives,
 * and a traffic screen that formats stored image byte counts. Each test sets up platform state
 * through Robolectric shadows or the default shared preferences, drives the code, then checks
 * views or the values the engine reports. The skin table is static and shared, so an @After hook
 * empties it after every test.
 */
package com.tencent.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.skin.SkinHashMap;
import com.tencent.mobileqq.skin.skinSrcInfo;
import com.tencent.sc.app.LocationEngine;
import com.tencent.sc.app.WifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 18: the jobs of 024's com.tencent.sc package. */
@RunWith(RobolectricTestRunner.class)
public class ScJobsTest {

	/**
	 * Skin entries live in the static SkinHashMap, so the "contact_list_pic" entry registered
	 * below would otherwise carry over into later tests in the same process.
	 */
	@After
	public void clearSkin() {
		SkinHashMap.clearFilterMap();
	}

	@Test
	public void qcHelperTopBarTakesTheTopStripOfTheSkinBackground() throws Exception {
		// The skin image goes into a "Skin" folder under the app's files directory, where the skin
		// entry's "background" value names it by file name.
		File skinDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Skin");
		skinDir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(skinDir, "blue_bg.png"));
		// The source is 80 x 120 px; the test expects the bar to keep the full 80 px width but
		// only a top band of it.
		Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("background", "blue_bg.png");
		SkinHashMap.getSkinResourceMap().put("contact_list_pic", new skinSrcInfo("contact_list_pic", values, 1, 0));

		QCHelperActivity screen = Robolectric.buildActivity(QCHelperActivity.class).setup().get();

		Drawable background = screen.findViewById(R.id.top).getBackground();
		assertTrue(background instanceof BitmapDrawable);
		Bitmap strip = ((BitmapDrawable) background).getBitmap();
		assertEquals(80, strip.getWidth());
		// The strip is 36 dp converted to pixels and truncated: at density 1.0 that is 36 px, at
		// 1.5 it is (int) 54.0 = 54 px.
		assertEquals((int) (36.0f * screen.getResources().getDisplayMetrics().density), strip.getHeight());
	}

	@Test
	public void locationEngineReportsTheCellOnceTheWifiScanArrives() {
		Context context = RuntimeEnvironment.getApplication();
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Both location providers are turned off so that the engine can only use the cell and wifi
		// data set up here.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(4100, 12345);
		shadowOf(telephony).setCellLocation(cell);
		// Operator "46001" splits into MCC 460 and MNC "01", which the asserts below read back as
		// 460 and 1.
		shadowOf(telephony).setNetworkOperator("46001");
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		ScanResult hotspot = new ScanResult();
		hotspot.SSID = "office";
		hotspot.BSSID = "00:11:22:33:44:55";
		hotspot.level = -40;
		shadowOf(wifi).setScanResults(Collections.singletonList(hotspot));
		final List<Integer> results = new ArrayList<Integer>();
		// results::add records each int the engine reports; the handler is on the main looper, so
		// reports arrive only when that looper is idled.
		LocationEngine engine = new LocationEngine(context, results::add, new Handler(Looper.getMainLooper()));

		engine.startLocate(30);
		// Starting alone reports nothing: the engine waits for the scan broadcast.
		assertTrue(results.isEmpty());
		context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		// Idling runs the scan receiver and anything it posts to the handler; without it the list
		// would still be empty.
		shadowOf(Looper.getMainLooper()).idle();

		// A single broadcast yields exactly one report, with the value 1.
		assertEquals(Collections.singletonList(1), results);
		assertEquals(4100, engine.getLac());
		assertEquals(460, engine.getMcc());
		assertEquals(1, engine.getMnc());
		assertEquals(1, engine.getWifiInfoList().size());
		engine.release();
	}

	@Test
	public void netTrafficShowsTheImageCountsDropsLastMonthsAndClearsOnTheButton() {
		Context context = RuntimeEnvironment.getApplication();
		// Counts are stored in bytes: 2048 shows as "2K" and 1024 as "1K". key_traffic_month is 0,
		// and the test expects the stored monthly 4096 to be dropped and shown as "0K".
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("key_image_out_day", 2048)
				.putInt("key_image_in_day", 1024).putInt("key_image_out_month", 4096)
				.putInt("key_traffic_month", 0).commit();

		NetTrafficActivity screen = Robolectric
				.buildActivity(NetTrafficActivity.class, new Intent(context, NetTrafficActivity.class)).setup().get();

		assertEquals("2K", ((TextView) screen.findViewById(R.id.traffic_day_out)).getText().toString());
		assertEquals("1K", ((TextView) screen.findViewById(R.id.traffic_day_in)).getText().toString());
		assertEquals("0K", ((TextView) screen.findViewById(R.id.traffic_month_out)).getText().toString());
		// The clear button resets the counts, so the outgoing day figure falls from "2K" to "0K".
		screen.findViewById(R.id.traffic_clear).performClick();
		assertEquals("0K", ((TextView) screen.findViewById(R.id.traffic_day_out)).getText().toString());
	}
}
