package com.tencent.video.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.av.VideoConstants;
import com.tencent.av.VideoChatJobsTest;
import com.tencent.av.VideoController;
import com.tencent.av.activity.NotifyVideoRequestActivity;
import com.tencent.av.activity.VideoChatActivity;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.video.activity.VideoRequestNotifyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.VideoCtrlProxy;

/** The video process's control service, bound as the sc app binds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoChatJobsTest.VideoProcessApplication.class)
public class VideoServiceJobsTest {

	@After
	public void forgetProcess() {
		BaseApplicationImpl.processName = null;
		VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = false;
	}

	/** The video message that the sc message receiver hands over for a peer's call. */
	private static Bundle videoMessage(String fromUin, int type) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("m2m", false);
		bundle.putString("uin", "fromUin");
		bundle.putString("fromUin", fromUin);
		bundle.putShort("faceID", (short) 3);
		bundle.putByteArray("buffer", new byte[] { 0, 0, (byte) type, 9 });
		bundle.putString("name", "Bob");
		bundle.putInt("time", 5);
		return bundle;
	}

	/** A peer's call request, sent through the service's binder from another process, opens the request screen. */
	@Test
	public void aCallThatComesInThroughTheBinderOpensTheRequestScreen() throws Exception {
		Intent bind = new Intent(RuntimeEnvironment.getApplication(), VideoCtrlService.class).putExtra("processname", "sc");
		VideoCtrlService service = Robolectric.buildService(VideoCtrlService.class, bind).create().get();
		IBinder binder = service.onBind(bind);
		VideoCtrlInterface ctrl = new VideoCtrlProxy(binder);
		VideoController controller = service.videoAppInterface.getVideoController();

		assertEquals(0, ctrl.receiveVideoCall(videoMessage("20002", 1)));
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NotifyVideoRequestActivity.class.getName(), request.getComponent().getClassName());
		assertEquals(20002L, request.getLongExtra("senderUin", 0L));
		assertEquals("Bob", controller.getVideoRequestParam("20002").name);
		assertEquals(3, controller.getVideoRequestParam("20002").faceId);
		// a request waiting for its answer keeps the service busy
		assertTrue(ctrl.isBusy());

		// Other video messages, and messages with no caller, open nothing.
		assertEquals(-1, ctrl.receiveVideoCall(videoMessage("20003", 2)));
		assertEquals(-1, ctrl.receiveVideoCall(videoMessage("", 1)));
		assertEquals(-1, ctrl.receiveVideoCall(null));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNull(controller.getVideoRequestParam("20003"));
		assertFalse(ctrl.isVideoStart());
	}

	/** A call asked for through the binder opens the video chat screen for the peer, never for the user's own uin. */
	@Test
	public void aCallAskedForOpensTheVideoChatScreen() throws Exception {
		Intent bind = new Intent(RuntimeEnvironment.getApplication(), VideoCtrlService.class);
		VideoCtrlService service = Robolectric.buildService(VideoCtrlService.class, bind).create().get();
		VideoCtrlInterface ctrl = new VideoCtrlProxy(service.onBind(bind));
		ctrl.setSelfUin("40041");
		ctrl.setServiceName("sc");
		// A device with no camera can't take video calls.
		assertFalse(ctrl.bDeviceSupported());
		org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
		assertTrue(ctrl.bDeviceSupported());

		Bundle call = new Bundle();
		call.putString("uin", "40041");
		assertEquals(-1, ctrl.requestVideo(call));
		call.putString("uin", "20002");
		call.putString("name", "Bob");
		assertEquals(0, ctrl.requestVideo(call));
		Intent chat = shadowOf(service).getNextStartedActivity();
		assertEquals(VideoChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(20002L, chat.getLongExtra("UID", 0L));
		assertFalse(chat.getBooleanExtra("receive", true));
	}

	private static VideoRequestNotifyActivity openRequestScreen(VideoController controller, long uin) {
		controller.onRequestVideo(uin, "Bob", 3, 0);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoRequestNotifyActivity.class)
				.putExtra("senderUin", uin).putExtra("selfUin", "40041");
		return Robolectric.buildActivity(VideoRequestNotifyActivity.class, open).setup().get();
	}

	/** The request dialog of the other version's request screen shows the caller; accepting opens its own version's video chat screen. */
	@Test
	public void theRequestDialogShowsTheCallerAndAcceptingOpensTheVideoChat() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		VideoController controller = ((com.tencent.av.app.VideoAppInterface) app.getRuntime()).getVideoController();
		VideoRequestNotifyActivity screen = openRequestScreen(controller, 20002L);
		assertTrue(screen.dialog.isShowing());
		assertEquals("Bob", ((TextView) screen.dialog.findViewById(R.id.video_request_dialog_name)).getText().toString());
		assertEquals(screen.getString(R.string.video_request_tip), screen.statusText.getText().toString());
		assertTrue(screen == controller.getRequestPara("20002").requestActivity);

		screen.acceptButton.performClick();
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(com.tencent.video.activity.ChatVideoActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(20002L, chat.getLongExtra("UID", 0L));
		assertEquals(3, chat.getShortExtra("faceID", (short) 0));
		assertTrue(chat.getBooleanExtra("receive", false));
		assertTrue(screen.isFinishing());
	}

	/** Rejecting, or Back on the dialog, refuses the request; a request that is already over, or none, opens no dialog. */
	@Test
	public void rejectingOrBackRefusesTheRequest() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		VideoController controller = ((com.tencent.av.app.VideoAppInterface) app.getRuntime()).getVideoController();
		VideoRequestNotifyActivity screen = openRequestScreen(controller, 20002L);
		screen.rejectButton.performClick();
		assertNull(controller.getRequestPara("20002"));
		assertTrue(screen.isFinishing());

		app.getSharedPreferences("mobileQQ", 0).edit().putBoolean("videoRequestFromTaskBar", false).commit();
		VideoRequestNotifyActivity again = openRequestScreen(controller, 20003L);
		again.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(controller.getRequestPara("20003"));
		assertTrue(again.isFinishing());

		Intent over = new Intent(app, VideoRequestNotifyActivity.class).putExtra("senderUin", 20009L);
		assertTrue(Robolectric.buildActivity(VideoRequestNotifyActivity.class, over).setup().get().isFinishing());
		// a start with no extras closes in onCreate and is destroyed at once
		Intent none = new Intent(app, VideoRequestNotifyActivity.class);
		assertTrue(Robolectric.buildActivity(VideoRequestNotifyActivity.class, none).create().destroy().get().isFinishing());
	}
}
