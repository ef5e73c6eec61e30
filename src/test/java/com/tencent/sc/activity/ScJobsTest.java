package com.tencent.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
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
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.skin.SkinHashMap;
import com.tencent.mobileqq.skin.skinSrcInfo;
import com.tencent.qphone.base.kernel.AuthManager;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.app.LocationEngine;
import com.tencent.sc.app.SCApplication;
import com.tencent.sc.app.WifiInfo;
import com.tencent.sc.appwidget.QzoneWidgetProvider;
import com.tencent.sc.appwidget.QzoneWidgetService;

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

/** The jobs of 024's com.tencent.sc package. */
@RunWith(RobolectricTestRunner.class)
public class ScJobsTest {

	@After
	public void clearSkin() {
		SkinHashMap.clearFilterMap();
	}

	@Test
	public void qcHelperTopBarTakesTheTopStripOfTheSkinBackground() throws Exception {
		File skinDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Skin");
		skinDir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(skinDir, "blue_bg.png"));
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
		assertEquals((int) (36.0f * screen.getResources().getDisplayMetrics().density), strip.getHeight());

		// a skin whose background file is missing leaves the bar as it is
		values.put("background", "missing.png");
		SkinHashMap.getSkinResourceMap().put("contact_list_pic", new skinSrcInfo("contact_list_pic", values, 1, 0));
		QCHelperActivity plain = Robolectric.buildActivity(QCHelperActivity.class).setup().get();
		assertFalse(plain.findViewById(R.id.top).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void locationEngineReportsTheCellOnceTheWifiScanArrives() {
		Context context = RuntimeEnvironment.getApplication();
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(4100, 12345);
		shadowOf(telephony).setCellLocation(cell);
		shadowOf(telephony).setNetworkOperator("46001");
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		ScanResult hotspot = new ScanResult();
		hotspot.SSID = "office";
		hotspot.BSSID = "00:11:22:33:44:55";
		hotspot.level = -40;
		shadowOf(wifi).setScanResults(Collections.singletonList(hotspot));
		final List<Integer> results = new ArrayList<Integer>();
		LocationEngine engine = new LocationEngine(context, results::add, new Handler(Looper.getMainLooper()));

		engine.startLocate(30);
		assertTrue(results.isEmpty());
		context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Collections.singletonList(1), results);
		assertEquals(4100, engine.getLac());
		assertEquals(460, engine.getMcc());
		assertEquals(1, engine.getMnc());
		assertEquals(1, engine.getWifiInfoList().size());
		engine.release();
	}

	@Test
	public void locationEngineWithNoCellAndWifiOffFailsOnceAndReleaseStopsTheFix() {
		Context context = RuntimeEnvironment.getApplication();
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		final List<Integer> results = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper());
		LocationEngine engine = new LocationEngine(context, results::add, handler);

		engine.startLocate(30);
		assertEquals(Collections.singletonList(0), results);
		// the failed run does not time out as well
		assertFalse(handler.hasMessages(2007));
		engine.release();
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void netTrafficShowsTheImageCountsDropsLastMonthsAndClearsOnTheButton() {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("key_image_out_day", 2048)
				.putInt("key_image_in_day", 1024).putInt("key_image_out_month", 4096)
				.putInt("key_traffic_month", 0).commit();

		NetTrafficActivity screen = Robolectric
				.buildActivity(NetTrafficActivity.class, new Intent(context, NetTrafficActivity.class)).setup().get();

		assertEquals("2K", ((TextView) screen.findViewById(R.id.traffic_day_out)).getText().toString());
		assertEquals("1K", ((TextView) screen.findViewById(R.id.traffic_day_in)).getText().toString());
		assertEquals("0K", ((TextView) screen.findViewById(R.id.traffic_month_out)).getText().toString());
		screen.findViewById(R.id.traffic_clear).performClick();
		assertEquals("0K", ((TextView) screen.findViewById(R.id.traffic_day_out)).getText().toString());

		// Totals past two gigabytes do not wrap.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("key_image_out_day", 1500000000)
				.putInt("key_image_in_day", 1500000000).putInt("key_image_out_month", 1500000000)
				.putInt("key_image_in_month", 1500000000).commit();
		screen = Robolectric
				.buildActivity(NetTrafficActivity.class, new Intent(context, NetTrafficActivity.class)).setup().get();
		assertEquals("2929687.5K", ((TextView) screen.findViewById(R.id.traffic_day_result)).getText().toString());
		assertEquals("2929687.5K", ((TextView) screen.findViewById(R.id.traffic_month_result)).getText().toString());
	}

	@Test
	public void noDisplayOffersQzoneInTheBrowserAndItsTipCanBeTurnedOff() {
		Context context = RuntimeEnvironment.getApplication();
		AccountInfo.sid = "sid42";
		NoDisplayActivity screen = Robolectric.buildActivity(NoDisplayActivity.class).setup().get();
		assertTrue(screen.popupDialog.isShowing());

		screen.popupDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://portal.example:8080/forward.jsp?bid=590&sid=sid42", browser.getDataString());
		assertTrue(screen.isFinishing());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("Pop_Show_Qzone_Install_Tips", false));

		NoDisplayActivity again = Robolectric.buildActivity(NoDisplayActivity.class).setup().get();
		((CheckBox) again.popupDialog.findViewById(R.id.show_qzone_install_tips)).setChecked(true);
		again.popupDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("Pop_Show_Qzone_Install_Tips", true));

		assertNull(Robolectric.buildActivity(NoDisplayActivity.class).setup().get().popupDialog);
	}
	@Test
	public void qzoneWidgetStartsItsServiceWhichShowsTheSignedInAccount() {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isReadHead", false).commit();
		int widget = shadowOf(AppWidgetManager.getInstance(context)).createWidget(QzoneWidgetProvider.class, R.layout.qzone_appwidget);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(QzoneWidgetService.class.getName(), started.getComponent().getClassName());

		SimpleAccount account = new SimpleAccount("10001");
		account.setLogined(true);
		account.setAttribute(SimpleAccount.ATTR_NICKNAME, "Mia");
		AuthManager.setSimpleUser(account);
		AuthManager.setMainUser("10001");
		AccountInfo.uin = "10001";
		QzoneWidgetService service = Robolectric.buildService(QzoneWidgetService.class, started).create().startCommand(0, 1).get();

		assertEquals("Mia", service.nickName);
		assertTrue(SCApplication.getHandler(QzoneWidgetService.class) != SCApplication.getHandler(Object.class));
		android.view.View shown = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widget);
		assertTrue(shown.findViewById(R.id.btn_qzone_my) != null);
	}
	@Test
	public void accountNamesFallBackToTheUinAndMessageFetchesAreRetriedFourTimes() {
		AccountInfo.uin = "10001";
		AccountInfo.nickname = null;
		assertEquals("10001", AccountInfo.getSelfNickname());
		AccountInfo.nickname = "Mia";
		assertEquals("Mia", AccountInfo.getNickname(10001L));
		assertEquals("20002", AccountInfo.getNickname(20002L));

		com.tencent.sc.app.MsfManager.resetGetMsgRetry();
		for (int i = 0; i < 4; i++)
			com.tencent.sc.app.MsfManager.getMessage(false);
		assertEquals(-1, com.tencent.sc.app.MsfManager.getMsgRetry);
		com.tencent.sc.app.MsfManager.getMessage(false);
		assertEquals(3, com.tencent.sc.app.MsfManager.getMsgRetry);
	}
	@Test
	public void mainSettingsStoreTheHeadImageSwitchAndOpenTrafficAndHelp() {
		Context context = RuntimeEnvironment.getApplication();
		MainSettingActivity screen = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
		android.widget.ListView list = screen.getListView();
		shadowOf(list).performItemClick(0);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isReadHead", true));
		assertFalse(SCApplication.isReadHead());

		shadowOf(list).performItemClick(1);
		assertEquals(NetTrafficActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		shadowOf(list).performItemClick(2);
		assertEquals(QCHelperActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
