package com.eg.fuzedmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.InputDevice;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.eg.fuzedmod.czkeymap.DeviceInfo;
import com.eg.fuzedmod.czkeymap.HwSettingViewActivity;
import com.eg.fuzedmod.czkeymap.RecordController;
import com.eg.fuzedmod.homepage.ConnectDeviceActivity;
import com.eg.fuzedmod.homepage.DrawOverlayActivity;
import com.eg.fuzedmod.homepage.ListAppActivity;
import com.eg.fuzedmod.homepage.widget.SuggestNoADDialog;
import com.eg.fuzedmod.mepage.NoAdActivity;
import com.eg.fuzedmod.mepage.ProtocolActivity;
import com.eg.fuzedmod.shoppage.ShopDetailActivity;
import com.eg.fuzedmod.utils.FullscreenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The key mapper's screens (com.eg.fuzedmod). */
@RunWith(RobolectricTestRunner.class)
public class KeyMapperJobsTest {

	@Test
	public void protocolPageShowsItsTitleAndTheBackImageClosesIt() {
		ProtocolActivity screen = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
		assertEquals("用户协议", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());

		screen.findViewById(R.id.image_back).performClick();

		assertTrue(screen.isFinishing());
	}

	@Test
	public void overlayRequestOpensTheSystemPageAndClosesOnceGranted() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		DrawOverlayActivity.startOverlayPermission(home);
		ActivityController<DrawOverlayActivity> controller =
				Robolectric.buildActivity(DrawOverlayActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		DrawOverlayActivity screen = controller.get();
		assertEquals(screen.getString(R.string.overlay_permission_request),
				((TextView) screen.findViewById(R.id.textview_title)).getText().toString());

		ShadowSettings.setCanDrawOverlays(false);
		screen.findViewById(R.id.button_enable_overlay).performClick();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());

		ShadowSettings.setCanDrawOverlays(true);
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void usageStatsRequestAsksForUsageAccess() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		DrawOverlayActivity.startUsageStatsPermission(home);
		DrawOverlayActivity screen = Robolectric.buildActivity(DrawOverlayActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals(screen.getString(R.string.usagestats_permission_request),
				((TextView) screen.findViewById(R.id.textview_title)).getText().toString());

		screen.findViewById(R.id.button_enable_overlay).performClick();

		assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void shopDetailLoadsTheGivenPageAndSharesItsAddress() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
				.putExtra(ShopDetailActivity.EXTRA_WEB_URL, "http://localhost/shop/item1.html");
		ShopDetailActivity screen = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
		WebView webView = (WebView) screen.findViewById(R.id.web_view);
		assertEquals("http://localhost/shop/item1.html", shadowOf(webView).getLastLoadedUrl());

		screen.findViewById(R.id.image_share).performClick();

		Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://localhost/shop/item1.html"));
	}

	@Test
	public void shopDetailWithoutAnAddressCloses() {
		ShopDetailActivity screen = Robolectric.buildActivity(ShopDetailActivity.class).setup().get();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void connectDeviceShowsNoDeviceAndTogglesEachTipSection() {
		ConnectDeviceActivity screen = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_no_connect).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.layout_has_connected).getVisibility());
		View handleTip = screen.findViewById(R.id.layout_handle_tip);
		assertEquals(View.GONE, handleTip.getVisibility());

		screen.findViewById(R.id.layout_handle).performClick();
		assertEquals(View.VISIBLE, handleTip.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.layout_mouse_tip).getVisibility());
		screen.findViewById(R.id.layout_handle).performClick();
		assertEquals(View.GONE, handleTip.getVisibility());

		screen.findViewById(R.id.text_go_to_bluetooth).performClick();
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void connectDeviceShowsTheConnectedLayoutAndCountWhenAGamepadConnects() {
		ReflectionHelpers.setStaticField(DeviceInfo.class, "instance", null);
		ConnectDeviceActivity screen = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
		DeviceInfo devices = DeviceInfo.getInstance(screen);
		InputDevice pad = ShadowInputDevice.makeInputDeviceNamed("pad");
		ReflectionHelpers.setField(pad, "mId", 7);
		ReflectionHelpers.setField(pad, "mSources", InputDevice.SOURCE_GAMEPAD);
		InputManager inputManager = ReflectionHelpers.getField(devices, "inputManager");
		shadowOf(inputManager).addInputDevice(pad);

		devices.onInputDeviceAdded(7);

		assertEquals(View.GONE, screen.findViewById(R.id.layout_no_connect).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_has_connected).getVisibility());
		assertEquals("已连接设备 1", ((TextView) screen.findViewById(R.id.text_connect_num)).getText().toString());
	}

	@Test
	public void keySettingScreenGoesFullscreenAndBecomesTheRecordingScreen() {
		HwSettingViewActivity screen = Robolectric.buildActivity(HwSettingViewActivity.class).setup().get();

		assertEquals(FullscreenHelper.FLAGS, screen.getWindow().getDecorView().getSystemUiVisibility());
		assertTrue(RecordController.getInstance().activity == screen);
	}

	@Test
	public void aClosedKeySettingScreenIsNoLongerTheRecordingScreen() {
		Robolectric.buildActivity(HwSettingViewActivity.class).setup().pause().stop().destroy();

		assertTrue(RecordController.getInstance().activity == null);
	}

	@Test
	public void addAppListShowsLaunchableAppsAndAddingOneBroadcastsItsPackage() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ResolveInfo game = new ResolveInfo();
		game.activityInfo = new ActivityInfo();
		game.activityInfo.packageName = "com.example.game";
		game.activityInfo.name = "com.example.game.Main";
		game.activityInfo.applicationInfo = new ApplicationInfo();
		game.activityInfo.applicationInfo.packageName = "com.example.game";
		game.nonLocalizedLabel = "Game";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), game);
		String[] added = new String[1];
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				added[0] = intent.getStringExtra("EXTRA_APP_PACKAGE_NAME");
			}
		}, new IntentFilter("ACTION_ADD_APP"));

		ListAppActivity screen = Robolectric.buildActivity(ListAppActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup list = (ViewGroup) screen.findViewById(R.id.recycler_view);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("Game", ((TextView) row.findViewById(R.id.text_app_name)).getText().toString());

		row.findViewById(R.id.text_add).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("com.example.game", added[0]);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void adFreePageOpensFromTheSuggestionAndCannotBuyWithoutTheStore() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		SuggestNoADDialog.showSuggestion(home);
		ShadowDialog.getLatestDialog().findViewById(com.tencent.mobileqq.R.id.text_buy_now).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(NoAdActivity.class.getName(), started.getComponent().getClassName());
		NoAdActivity screen = Robolectric.buildActivity(NoAdActivity.class, started).setup().get();
		assertEquals(R.drawable.rectangle_blue, backgroundOf(screen, R.id.one_mon_layout));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.subscribed_state).getVisibility());

		screen.findViewById(R.id.three_mon_layout).performClick();
		assertEquals(R.drawable.rectangle_gray_left, backgroundOf(screen, R.id.one_mon_layout));
		assertEquals(R.drawable.rectangle_blue, backgroundOf(screen, R.id.three_mon_layout));

		screen.findViewById(R.id.subscribe_btn).performClick();
		assertEquals(screen.getString(R.string.ad_free_get_pay_info_fail), ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.back_text).performClick();
		assertTrue(screen.isFinishing());
	}

	private static int backgroundOf(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
