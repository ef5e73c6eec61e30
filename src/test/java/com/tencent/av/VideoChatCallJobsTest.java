package com.tencent.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.av.activity.NotifyVideoRequestActivity;
import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The video chat screen, run as in the video process (whose runtime is VideoAppInterface). */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoChatJobsTest.VideoProcessApplication.class)
public class VideoChatCallJobsTest {

	@After
	public void forgetProcess() {
		BaseApplicationImpl.processName = null;
		VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = false;
	}

	@Test
	public void acceptedRequestOpensTheVideoChatAndEndingItClosesTheCall() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		VideoController controller = ((VideoAppInterface) app.getRuntime()).getVideoController();
		controller.onRequestVideo(10003L, "Carol", 0, NotifyVideoRequestActivity.STATUS_ONLINE);
		Intent request = shadowOf(app).getNextStartedActivity();
		ActivityController<NotifyVideoRequestActivity> requestScreen =
				Robolectric.buildActivity(NotifyVideoRequestActivity.class, request).setup();
		requestScreen.get().findViewById(2131297823).performClick();
		Intent accepted = shadowOf(app).getNextStartedActivity();
		assertEquals(VideoChatActivity.class.getName(), accepted.getComponent().getClassName());
		requestScreen.pause().stop().destroy();

		ActivityController<VideoChatActivity> chatController = Robolectric.buildActivity(VideoChatActivity.class, accepted).setup();
		VideoChatActivity chat = chatController.get();
		assertFalse(chat.isFinishing());
		assertTrue(controller.engine.isOpened());
		assertEquals(0, controller.getRequestCount());
		// No video comes from the peer yet: its panel tells so.
		assertEquals(View.VISIBLE, chat.findViewById(R.id.remote_novideo_layout).getVisibility());
		assertEquals(app.getString(R.string.video_chat_novideo_hint1),
				((TextView) chat.findViewById(R.id.remote_novideo_hint)).getText().toString());

		// Back asks before ending; ending closes the call and the screen.
		chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		QQCustomDialog dialog = (QQCustomDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(2131297014).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(chat.isFinishing());
		assertTrue(controller.isClosing());
		chatController.pause().stop().destroy();
		assertNull(controller.engine);
		assertFalse(app.getSharedPreferences("mobileQQ", 0).getBoolean("ISVIDEOING", true));
	}

	/** The app in its main process, until a chat starts the call's screen, which runs in the ":video" process. */
	public static class MainThenVideoProcess extends BaseApplicationImpl {
		void enterVideoProcess() {
			initProcess(getPackageName() + ":video", getPackageName());
			mRuntime = null;
			getRuntime();
		}
	}

	@Test
	@Config(application = MainThenVideoProcess.class)
	public void videoFromAChatsPlusPanelShowsTheOutgoingCallAndItsCancelEndsTheCall() {
		MainThenVideoProcess app = (MainThenVideoProcess) RuntimeEnvironment.getApplication();
		((QQAppInterface) app.getRuntime()).switchAccount(new SimpleAccount("20007"));
		// a device with a camera: the "+" panel offers video
		org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
		Intent open = new Intent(app, ChatActivity.class).putExtra("uin", "10007").putExtra("uinname", "Gus").putExtra("uintype", 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		chat.findViewById(R.id.chat_action_button).performClick();
		int video = 0;
		while (chat.toolMenuAdapter.getMenuItems()[video][0] != R.string.chat_tool_video)
			video++;
		chat.toolGrid.performItemClick(null, video, 0);
		Intent call = shadowOf(chat).getNextStartedActivity();
		assertFalse(call.getBooleanExtra("receive", true));

		app.enterVideoProcess();
		VideoController controller = ((VideoAppInterface) app.getRuntime()).getVideoController();
		// setup() makes the window visible and lays it out
		ActivityController<VideoChatActivity> callController = Robolectric.buildActivity(VideoChatActivity.class, call).setup();
		VideoChatActivity screen = callController.get();
		assertTrue(controller.isVideoStart());
		View cancel = screen.findViewById(R.id.qav_start_cancel);
		assertTrue(cancel.isShown() && cancel.getWidth() > 0);

		cancel.performClick();
		assertTrue(controller.isClosing());
		assertFalse(controller.isVideoStart());
		assertTrue(screen.isFinishing());
		callController.pause().stop().destroy();
	}

	@Test
	public void callerCancellingTheirRequestClosesOnlyTheirRequestScreen() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		VideoAppInterface runtime = (VideoAppInterface) app.getRuntime();
		runtime.switchAccount(new SimpleAccount("20001"));
		runtime.getVideoController().onRequestVideo(10004L, "Dave", 0, NotifyVideoRequestActivity.STATUS_ONLINE);
		ActivityController<NotifyVideoRequestActivity> screenController =
				Robolectric.buildActivity(NotifyVideoRequestActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		NotifyVideoRequestActivity screen = screenController.get();

		// Another caller's cancel leaves this request waiting.
		app.sendBroadcast(new Intent("tencent.notify.cancel.videorequest").putExtra("selfUin", "20001").putExtra("sendUin", "10005"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());

		app.sendBroadcast(new Intent("tencent.notify.cancel.videorequest").putExtra("selfUin", "20001").putExtra("sendUin", "10004"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertFalse(app.getSharedPreferences("mobileQQ", 0).getBoolean("ISVIDEOING", true));
		screenController.pause().stop().destroy();
		assertFalse(VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND);
	}

	@Test
	public void finishVideoProcessBroadcastEndsTheCallAndClosesTheChat() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		VideoController controller = ((VideoAppInterface) app.getRuntime()).getVideoController();
		Intent open = new Intent(app, VideoChatActivity.class).putExtra("UID", 10006L).putExtra("name", "Erin").putExtra("receive", true);
		ActivityController<VideoChatActivity> chatController = Robolectric.buildActivity(VideoChatActivity.class, open).setup();
		VideoChatActivity chat = chatController.get();
		assertTrue(controller.engine.isOpened());

		app.sendBroadcast(new Intent("tencent.video.v2q.FinishVideoProcess"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(chat.isFinishing());
		assertTrue(controller.isClosing());
		chatController.pause().stop().destroy();
	}
}
