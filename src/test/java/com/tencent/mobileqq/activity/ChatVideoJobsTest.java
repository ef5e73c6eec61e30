package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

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

/** The oldest video chat screen (com.tencent.mobileqq.activity.ChatVideoActivity) in the video process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoChatJobsTest.VideoProcessApplication.class)
public class ChatVideoJobsTest {

	@After
	public void forgetProcess() {
		BaseApplicationImpl.processName = null;
	}

	@Test
	public void opensWithItsPicturesAndTheLeaveDialogEndsTheCall() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		VideoController controller = ((VideoAppInterface) app.runtime).getVideoController();
		Intent intent = new Intent(app, ChatVideoActivity.class).putExtra("UID", 10001L);
		ActivityController<ChatVideoActivity> screenController =
				Robolectric.buildActivity(ChatVideoActivity.class, intent).setup();
		ChatVideoActivity screen = screenController.get();

		// its layout: the camera preview in the big container, the drawn surface in the small one
		assertFalse(screen.isFinishing());
		FrameLayout big = screen.findViewById(R.id.remote_preview_container);
		FrameLayout small = screen.findViewById(R.id.preview_container);
		assertTrue(big.getChildAt(0) == screen.preview);
		assertTrue(small.getChildAt(0) == screen.surfaceView);
		assertNotNull(screen.findViewById(R.id.sidetoolbar_layout));

		// Back shows the leave dialog; X keeps the call
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.directionButtonX).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals(0, screen.dialogShown);
		assertFalse(screen.isFinishing());

		// O ends the call through the controller, which closes the screen
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.directionButtonO).performClick();
		assertTrue(screen.isFinishing());
		assertFalse(controller.isVideoStart());
		assertEquals(0, VideoController.getVideoState());
		screenController.pause().stop().destroy();

		// a start without the peer's uid sets up nothing, and its screen goes without fault
		Robolectric.buildActivity(ChatVideoActivity.class, new Intent(app, ChatVideoActivity.class)).create().destroy();
	}

	@Test
	public void aStartWithoutAPeerIsShownAndPausedWithoutFault() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		// no peer uid: onCreate sets up nothing and leaves closing to the controller
		ActivityController<ChatVideoActivity> screenController = Robolectric.buildActivity(ChatVideoActivity.class,
				new Intent(app, ChatVideoActivity.class)).create().start().resume();
		assertFalse(screenController.get().isFinishing());
		screenController.pause().stop().destroy();
	}
}
