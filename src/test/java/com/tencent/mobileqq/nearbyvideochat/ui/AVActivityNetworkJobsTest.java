package com.tencent.mobileqq.nearbyvideochat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.utils.QQCustomDialog;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The nearby video chat screen's mobile data warning, and how the screen opens from its intent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AVActivityJobsTest.NearbyVideoProcessApplication.class)
public class AVActivityNetworkJobsTest {

	ActivityController<AVActivity> screenController;

	AVActivity openScreenOn(int networkType) {
		return openScreenOn(networkType, new Intent());
	}

	/** Opens the screen on the given network, with the extras of moreExtras over the usual ones. */
	AVActivity openScreenOn(int networkType, Intent moreExtras) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
		Intent intent = new Intent(app, AVActivity.class).putExtra("sessionType", 1).putExtra("uinType", 0)
				.putExtra("uin", "10001").putExtra("uimode", 1).putExtra("nearbyVideoConfig", "{\"tips\":[\"正在寻找附近的人\"]}").putExtras(moreExtras);
		screenController = Robolectric.buildActivity(AVActivity.class, intent).setup();
		return screenController.get();
	}

	@After
	public void closeScreen() {
		screenController.pause().stop().destroy();
		BaseApplicationImpl.processName = null;
	}

	@Test
	public void cancellingTheMobileDataWarningLeavesTheChat() {
		AVActivity screen = openScreenOn(ConnectivityManager.TYPE_MOBILE);
		QQCustomDialog dialog = (QQCustomDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.findViewById(2131297015).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		// the call is hung up, and the session stops a second later
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aConfigWithoutTipsStillOpensTheScreenAndReadsItsPendants() {
		AVActivity screen = openScreenOn(ConnectivityManager.TYPE_WIFI, new Intent().putExtra("nearbyVideoConfig", "{\"maleDefaultPendantPos\":2}"));
		assertFalse(screen.isFinishing());
		assertEquals(2, screen.videoController.maleDefaultPendantPos);
	}

	@Test
	public void aBeautyStartOpensTheBeautyPanel() {
		AVActivity screen = openScreenOn(ConnectivityManager.TYPE_WIFI, new Intent().putExtra("triggerBeauty", true));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.qav_beauty_panel).getVisibility());
		assertNotNull(screen.beautySettingUi.seekBar);
	}
}
