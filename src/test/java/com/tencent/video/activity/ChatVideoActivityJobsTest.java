package com.tencent.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.av.VideoChatJobsTest;
import com.tencent.av.VideoController;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;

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

/** The other version's video chat screen (com.tencent.video.activity.ChatVideoActivity) in the video process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoChatJobsTest.VideoProcessApplication.class)
public class ChatVideoActivityJobsTest {

	@After
	public void forgetProcess() {
		BaseApplicationImpl.processName = null;
	}

	@Test
	public void callsThePeerAndTheExitDialogEndsTheCall() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		VideoController controller = ((VideoAppInterface) app.runtime).getVideoController();
		Intent intent = new Intent(app, ChatVideoActivity.class).putExtra("UID", 10001L)
				.putExtra("name", "Peer").putExtra("receive", false);
		ActivityController<ChatVideoActivity> screenController =
				Robolectric.buildActivity(ChatVideoActivity.class, intent).setup();
		ChatVideoActivity screen = screenController.get();

		// on resume the call with the peer starts: the local preview is in the large frame
		assertFalse(screen.isFinishing());
		assertTrue(controller.isVideoStart());
		assertEquals(2, VideoController.getVideoState());
		FrameLayout large = screen.findViewById(R.id.largeFrame);
		assertTrue(large.getChildAt(0) == screen.localPreview);
		assertEquals("Peer", ((TextView) screen.findViewById(R.id.name_text)).getText().toString());
		assertEquals(app.getString(R.string.qav_start_waiting),
				((TextView) screen.findViewById(R.id.callstatus_text)).getText().toString());

		// Back shows the exit dialog; X keeps the call
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_cancel).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals(0, screen.dialogShown);
		assertTrue(controller.isVideoStart());

		// O ends the call through the controller, which closes the screen
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).performClick();
		assertTrue(screen.isFinishing());
		assertFalse(controller.isVideoStart());
		assertEquals(0, VideoController.getVideoState());
		screenController.pause().stop().destroy();
	}

	@Test
	public void aStartWithoutAPeerClosesAndATurnedCameraGetsAnUprightSmallFrame() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		// no peer uid: the screen closes in onCreate and is destroyed at once
		ActivityController<ChatVideoActivity> closed = Robolectric.buildActivity(ChatVideoActivity.class,
				new Intent(app, ChatVideoActivity.class)).create();
		assertTrue(closed.get().isFinishing());
		closed.destroy();

		// a camera turned a quarter: the small frame is 3:4 upright
		VideoController controller = ((VideoAppInterface) app.runtime).getVideoController();
		boolean front = controller.getCamera().isFrontCamera();
		controller.getCamera().setRotation(front, 90);
		try {
			ActivityController<ChatVideoActivity> turned = Robolectric.buildActivity(ChatVideoActivity.class,
					new Intent(app, ChatVideoActivity.class).putExtra("UID", 10001L)).create();
			ViewGroup.LayoutParams small = turned.get().findViewById(R.id.smallFrame).getLayoutParams();
			assertTrue(small.height > 0);
			assertEquals(small.height * 3 / 4, small.width);
			turned.destroy();
		} finally {
			controller.getCamera().setRotation(front, 0);
		}
	}
}
