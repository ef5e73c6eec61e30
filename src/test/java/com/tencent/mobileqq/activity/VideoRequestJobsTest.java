package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.av.VideoChatJobsTest;
import com.tencent.av.VideoController;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.qphone.base.remote.FromServiceMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old request screen (com.tencent.mobileqq.activity.VideoRequestNotifyActivity) in the video process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoChatJobsTest.VideoProcessApplication.class)
public class VideoRequestJobsTest {

	@After
	public void forgetProcess() {
		BaseApplicationImpl.processName = null;
	}

	/** The intent that the QQ-contact message receiver starts the screen with for a pushed request. */
	private static Intent pushedRequest(BaseApplicationImpl app, long senderUin, int type) {
		FromServiceMsg msg = new FromServiceMsg(String.valueOf(senderUin), "MessageSvc.SendVideoMsg");
		msg.extraData.putString("uin", String.valueOf(senderUin));
		msg.extraData.putByteArray("buffer", new byte[] { 0, 0, (byte) type, 9 });
		Intent intent = new Intent(app, VideoRequestNotifyActivity.class);
		intent.putExtra("fromQc", true);
		intent.putExtra("fromServiceMsg", msg);
		intent.putExtra("senderUserName", "Bob");
		intent.putExtra("senderUin", senderUin);
		intent.putExtra("selfUin", "20001");
		intent.putExtra("faceId", (short) 0);
		intent.putExtra("msgTime", 5);
		intent.addCategory("com.tencent.sc.ActionStartVideoRequest");
		app.getSharedPreferences("mobileQQ", 0).edit().putBoolean("videoRequestFromTaskBar", false).commit();
		return intent;
	}

	@Test
	public void pushedRequestShowsTheCallerAndAcceptGoesToTheMainWindow() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		VideoController controller = ((VideoAppInterface) app.runtime).getVideoController();
		ActivityController<VideoRequestNotifyActivity> screenController =
				Robolectric.buildActivity(VideoRequestNotifyActivity.class, pushedRequest(app, 10001L, 1)).setup();
		VideoRequestNotifyActivity screen = screenController.get();

		// the pushed message is kept as a waiting request that points at this screen
		assertNotNull(controller.getRequestPara("10001"));
		assertTrue(controller.getRequestPara("10001").requestActivity == screen);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Bob", ((TextView) dialog.findViewById(R.id.video_display_name)).getText().toString());
		assertEquals(app.getString(R.string.video_chat_invite),
				((TextView) dialog.findViewById(R.id.video_status_text)).getText().toString());

		// a device without a camera can't take the call: a tip, and the request still waits
		screen.acceptButton.performClick();
		assertEquals(app.getString(R.string.video_device_not_support), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(screen.isFinishing());

		// accepting a pushed request hands it to the main window with the service message
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		screen.acceptButton.performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("fromQc", false));
		assertEquals("10001", started.getStringExtra("senderUin"));
		assertEquals("MessageSvc.SendVideoMsg",
				((FromServiceMsg) started.getParcelableExtra("fromServiceMsg")).getServiceCmd());
		assertTrue(screen.isFinishing());
		screenController.pause().stop().destroy();
	}

	@Test
	public void refusingEndsTheRequestAndTheCallersCancelClosesTheNextOne() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		VideoController controller = ((VideoAppInterface) app.runtime).getVideoController();
		ActivityController<VideoRequestNotifyActivity> first =
				Robolectric.buildActivity(VideoRequestNotifyActivity.class, pushedRequest(app, 10002L, 1)).setup();
		first.get().refuseButton.performClick();
		assertNull(controller.getRequestPara("10002"));
		assertTrue(first.get().isFinishing());
		first.pause().stop().destroy();

		ActivityController<VideoRequestNotifyActivity> second =
				Robolectric.buildActivity(VideoRequestNotifyActivity.class, pushedRequest(app, 10003L, 1)).setup();
		// a cancel from another caller leaves the request; the caller's own one ends it
		app.sendBroadcast(new Intent("tencent.notify.cancel.videorequest").putExtra("sendUin", "10009"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(controller.getRequestPara("10003"));
		app.sendBroadcast(new Intent("tencent.notify.cancel.videorequest").putExtra("sendUin", "10003"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(controller.getRequestPara("10003"));
		assertTrue(second.get().isFinishing());
		second.pause().stop().destroy();

		// a start with no extras sets up no request; its screen comes and goes without fault
		Robolectric.buildActivity(VideoRequestNotifyActivity.class, new Intent(app, VideoRequestNotifyActivity.class))
				.setup().pause().stop().destroy();
	}

	@Test
	public void leavingTheRingingRequestPostsANotificationAndItsTimeoutEndsIt() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		VideoController controller = ((VideoAppInterface) app.runtime).getVideoController();
		ActivityController<VideoRequestNotifyActivity> screen =
				Robolectric.buildActivity(VideoRequestNotifyActivity.class, pushedRequest(app, 10004L, 1)).setup();
		screen.userLeaving();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertEquals("10004 " + app.getString(R.string.video_chat_invite),
				shadowOf(nm).getAllNotifications().get(0).tickerText.toString());
		Intent back = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertTrue(back.getBooleanExtra("fromNotification", false));

		// what the screen's timer runs once VIDEO_TIME_OUT has passed
		new RequestTimeoutTask(screen.get()).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(controller.getRequestPara("10004"));
		assertTrue(screen.get().isFinishing());
		screen.pause().stop().destroy();
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}
}
