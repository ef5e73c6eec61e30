package com.tencent.mobileqq.nearbyvideochat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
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

/** The nearby video chat's call screen (AVActivity) in the plug-in's ":nearbyvideo" process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AVActivityJobsTest.NearbyVideoProcessApplication.class)
public class AVActivityJobsTest {

	/** The app as started in the nearby video chat's process. */
	public static class NearbyVideoProcessApplication extends BaseApplicationImpl {
		@Override
		public void initProcess(String currentProcName, String mainProcName) {
			super.initProcess(mainProcName + ":nearbyvideo", mainProcName);
		}
	}

	ActivityController<AVActivity> screenController;
	AVActivity screen;

	@Before
	public void openScreenOnWifi() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Intent intent = new Intent(app, AVActivity.class).putExtra("sessionType", 1).putExtra("uinType", 0)
				.putExtra("uin", "10001").putExtra("uimode", 1).putExtra("nearbyVideoConfig", "{\"tips\":[\"正在寻找附近的人\"]}");
		screenController = Robolectric.buildActivity(AVActivity.class, intent).setup();
		screen = screenController.get();
	}

	@After
	public void closeScreen() {
		screenController.pause().stop().destroy();
		BaseApplicationImpl.processName = null;
	}

	@Test
	public void connectStartsMatchingAndNoPartnerInAMinuteBringsTheIdleScreenBack() {
		// the screen opens idle (mode 1) with the toolbar's connect button
		assertFalse(screen.isFinishing());
		VideoController controller = screen.videoController;
		assertEquals(1, controller.uiMode);
		assertEquals("10001", controller.getSessionInfo().peerUin);
		assertEquals(View.GONE, screen.searchView.getVisibility());

		// connect: matching starts and its tips turn on the matching line
		screen.findViewById(R.id.qav_connect).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, controller.uiMode);
		assertEquals(View.VISIBLE, screen.searchView.getVisibility());
		assertEquals("正在寻找附近的人", screen.matchingText.getText().toString());

		// the matching service finds nobody: after a minute the screen is idle again
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals(1, controller.uiMode);
		assertEquals(View.GONE, screen.searchView.getVisibility());
	}

	@Test
	public void headReplyShowsTheMatchedPartnersAvatarOnly() throws Exception {
		VideoController controller = screen.videoController;
		controller.matchedUser.uin = "20002";
		controller.uiMode = 3;
		File avatar = new File(QQAppInterface.getAvatarPath("20002"));
		avatar.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(avatar);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		screen.headImage.setImageDrawable(null);

		// a reply for someone else is ignored
		screen.sendBroadcast(new Intent("com.tencent.qqhead.getheadresp2").putExtra("uin", "30003"));
		ShadowLooper.idleMainLooper();
		assertNull(screen.headImage.getDrawable());

		screen.sendBroadcast(new Intent("com.tencent.qqhead.getheadresp2").putExtra("uin", "20002"));
		ShadowLooper.idleMainLooper();
		assertNotNull(screen.headImage.getDrawable());
	}

	@Test
	public void exitConfirmDuringAChatHangsUpAndTheScreenCloses() {
		VideoController controller = screen.videoController;
		controller.uiMode = 4;
		controller.state = 4;
		screen.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(com.tencent.mobileqq.R.id.dialogLeftBtn).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(0, controller.state);
		assertTrue(controller.isStopped);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void closingTheGiftPanelKeepsTheUsersRotationLock() {
		android.provider.Settings.System.putInt(screen.getContentResolver(), "accelerometer_rotation", 0);
		screen.effectSettingUi.openGiftDialog();
		screen.effectSettingUi.closeGiftDialog();
		assertEquals(0, android.provider.Settings.System.getInt(screen.getContentResolver(), "accelerometer_rotation", -1));
	}
}
