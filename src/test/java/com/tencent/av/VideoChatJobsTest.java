package com.tencent.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.av.activity.ImageTextButton;
import com.tencent.av.activity.NotifyVideoRequestActivity;
import com.tencent.av.activity.NotifyVideoRequestLockActivity;
import com.tencent.av.activity.VChatActivity;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.utils.QQCustomDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The video chat's jobs, run as in the video process (whose runtime is VideoAppInterface). */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoChatJobsTest.VideoProcessApplication.class)
public class VideoChatJobsTest {

	/** The app as started in its ":video" process. */
	public static class VideoProcessApplication extends BaseApplicationImpl {
		@Override
		public void initProcess(String currentProcName, String mainProcName) {
			super.initProcess(mainProcName + ":video", mainProcName);
		}
	}

	@After
	public void forgetProcess() {
		BaseApplicationImpl.processName = null;
		VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = false;
	}

	@Test
	public void vchatScreenAsksToExitAndItsButtonEndsTheVideoProcess() {
		Context app = RuntimeEnvironment.getApplication();
		VideoAppInterface.setVideoingFlag(app, true);
		VChatActivity screen = Robolectric.buildActivity(VChatActivity.class).setup().get();
		assertTrue(screen.appInterface.getVideoController() == screen.videoController);
		assertTrue(screen.videoController.engine.isOpened());

		QQCustomDialog dialog = (QQCustomDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView message = (TextView) dialog.findViewById(2131296394);
		assertEquals(app.getString(2131493740), message.getText().toString());
		TextView exit = (TextView) dialog.findViewById(2131297014);
		assertEquals(app.getString(2131493723), exit.getText().toString());

		exit.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertTrue(screen.videoController.exiting);
		assertNull(screen.videoController.engine);
		assertFalse(app.getSharedPreferences("mobileQQ", 0).getBoolean("ISVIDEOING", true));
	}

	@Test
	public void vchatScreenShowsOneExitDialogAfterAPauseAndResume() {
		VideoAppInterface.setVideoingFlag(RuntimeEnvironment.getApplication(), true);
		ActivityController<VChatActivity> screen = Robolectric.buildActivity(VChatActivity.class).setup();
		QQCustomDialog first = (QQCustomDialog) ShadowDialog.getLatestDialog();
		screen.pause().resume();
		assertFalse(first.isShowing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void buttonMadeInCodeMeasuresAroundItsIconAndText() {
		ImageTextButton button = new ImageTextButton(RuntimeEnvironment.getApplication());
		button.setIcon(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		button.setText("Mute");
		button.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertTrue(button.getMeasuredWidth() > 40);
		assertTrue(button.getMeasuredHeight() >= 30);
	}

	@Test
	public void incomingVideoRequestShowsTheCallerAndRejectingHangsUp() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		VideoController controller = ((VideoAppInterface) app.getRuntime()).getVideoController();
		controller.onRequestVideo(10001L, "Alice", 0, NotifyVideoRequestActivity.STATUS_ONLINE);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(NotifyVideoRequestActivity.class.getName(), started.getComponent().getClassName());

		ActivityController<NotifyVideoRequestActivity> screenController =
				Robolectric.buildActivity(NotifyVideoRequestActivity.class, started).setup();
		NotifyVideoRequestActivity screen = screenController.get();
		assertEquals("Alice", ((TextView) screen.findViewById(2131297818)).getText().toString());
		assertEquals(app.getString(2131493194), screen.tipText.getText().toString());
		assertTrue(controller.getVideoRequestParam("10001").activity == screen);
		assertTrue(app.getSharedPreferences("mobileQQ", 0).getBoolean("ISVIDEOING", false));

		screen.findViewById(2131297821).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(0, controller.getRequestCount());
		assertNull(controller.engine);
		assertFalse(app.getSharedPreferences("mobileQQ", 0).getBoolean("ISVIDEOING", true));
		screenController.pause().stop().destroy();
	}
	@Test
	public void requestWhileLockedShowsOverTheLockScreenAndSlidingLeftRejects() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		VideoController controller = ((VideoAppInterface) app.getRuntime()).getVideoController();
		controller.onRequestVideo(10002L, "Bob", 0, NotifyVideoRequestLockActivity.STATUS_ONLINE);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(NotifyVideoRequestLockActivity.class.getName(), started.getComponent().getClassName());

		ActivityController<NotifyVideoRequestLockActivity> screenController =
				Robolectric.buildActivity(NotifyVideoRequestLockActivity.class, started).setup();
		NotifyVideoRequestLockActivity screen = screenController.get();
		assertEquals("Bob", ((TextView) screen.findViewById(com.tencent.mobileqq.R.id.calling_name)).getText().toString());
		assertTrue(controller.getVideoRequestParam("10002").requestActivity == screen);
		assertTrue(app.getSharedPreferences("mobileQQ", 0).getBoolean("ISVIDEOING", false));

		// The slider is dragged to the left end of its row and let go there.
		View slider = screen.progressBar;
		float y = slider.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, -slider.getLeft(), y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, -slider.getLeft(), y, 0));
		assertTrue(screen.isFinishing());
		assertEquals(0, controller.getRequestCount());
		assertNull(controller.engine);
		screenController.pause().stop().destroy();
	}

	@Test
	public void lockScreenComesBackWhenTheRequestScreenClosesWithoutARejection() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		VideoController controller = ((VideoAppInterface) app.getRuntime()).getVideoController();
		controller.onRequestVideo(10005L, "Eve", 0, NotifyVideoRequestLockActivity.STATUS_ONLINE);
		ActivityController<NotifyVideoRequestLockActivity> screenController =
				Robolectric.buildActivity(NotifyVideoRequestLockActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		KeyguardManager.KeyguardLock lock = ReflectionHelpers.getField(screenController.get(), "keyguardLock");
		assertFalse(shadowOf(lock).isEnabled());

		screenController.pause().stop().destroy();
		assertTrue(shadowOf(lock).isEnabled());
	}
}
