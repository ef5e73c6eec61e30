package com.tencent.mobileqq.activity.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.shortvideo.activity.record.IdleState;
import com.tencent.mobileqq.shortvideo.activity.record.PreviewState;
import com.tencent.mobileqq.shortvideo.activity.record.RecordState;
import com.tencent.mobileqq.shortvideo.mediadevice.RecordManager;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.time.Duration;

import mqq.app.MobileQQ;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The short video recorder, run as in its ":peak" process with a signed-in account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RecordJobsTest.PeakProcessApplication.class)
public class RecordJobsTest {

	public static class PeakProcessApplication extends BaseApplicationImpl {
		@Override
		public void initProcess(String currentProcName, String mainProcName) {
			super.initProcess(mainProcName + ":peak", mainProcName);
		}
	}

	@After
	public void forgetProcess() {
		BaseApplicationImpl.processName = null;
	}

	private static <T extends RecordActivity> ActivityController<T> open(Class<T> type) {
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(new SimpleAccount("10001"));
		Intent intent = new Intent().putExtra("uin", "10002").putExtra("uintype", 0)
				.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", "com.tencent.mobileqq.activity.ChatActivity")
				.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", "com.tencent.mobileqq");
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static void touch(View view, int action) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
	}

	@Test
	public void holdingRecordRecordsAndDoneThenSendHandsTheVideoToTheSendScreen() throws Exception {
		ActivityController<RecordActivity> controller = open(RecordActivity.class);
		RecordActivity screen = controller.get();
		View record = screen.findViewById(R.id.short_video_record);
		assertTrue(screen.stateManager.getCurrentState() instanceof IdleState);
		assertFalse(screen.findViewById(R.id.short_video_done).isEnabled());

		touch(record, MotionEvent.ACTION_DOWN);
		assertTrue(screen.stateManager.getCurrentState() instanceof RecordState);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		touch(record, MotionEvent.ACTION_UP);
		assertTrue(screen.stateManager.getCurrentState() instanceof IdleState);
		assertTrue(screen.stateManager.recordedTime >= 1000);
		assertTrue(screen.findViewById(R.id.short_video_done).isEnabled());

		screen.findViewById(R.id.short_video_done).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.stateManager.getCurrentState() instanceof PreviewState);
		View send = screen.findViewById(R.id.short_video_send);
		assertEquals(View.VISIBLE, send.getVisibility());

		send.performClick();
		assertFalse(send.isEnabled());
		ShadowActivity.IntentForResult sent = null;
		for (int i = 0; i < 100 && sent == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sent = shadowOf(screen).getNextStartedActivityForResult();
			if (sent == null)
				Thread.sleep(20);
		}
		assertNotNull(sent);
		assertEquals(9001, sent.requestCode);
		assertEquals("com.tencent.mobileqq.activity.shortvideo.SendVideoActivity", sent.intent.getComponent().getClassName());
		assertEquals("10002", sent.intent.getStringExtra("uin"));
		assertEquals(screen.stateManager.videoPath, sent.intent.getStringExtra("file_send_path"));
		// sent: back to the chat it was recorded for
		shadowOf(screen).receiveResult(sent.intent, -1, null);
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq.activity.ChatActivity", chat.getComponent().getClassName());
		assertTrue(chat.getBooleanExtra("open_chatfragment_fromphoto", false));
		assertEquals("10002", chat.getStringExtra("uin"));
		controller.pause().stop().destroy();
	}

	@Test
	public void recordingStopsAtTheLongestVideoAndFinishesIt() {
		ActivityController<RecordActivity> controller = open(RecordActivity.class);
		RecordActivity screen = controller.get();
		touch(screen.findViewById(R.id.short_video_record), MotionEvent.ACTION_DOWN);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
		assertEquals(8000, (int) screen.stateManager.recordedTime);
		assertTrue(screen.stateManager.getCurrentState() instanceof PreviewState);
		assertFalse(RecordManager.getInstance().getAudioCapture().recording);
		controller.pause().stop().destroy();
	}

	@Test
	public void aTroopChatRecordsTheSmallVideoAndNoNumericAccountClosesTheRecorder() {
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(new SimpleAccount("10001"));
		Intent troop = new Intent().putExtra("uin", "20001").putExtra("troop_uin", "20001").putExtra("uintype", 1);
		ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class, troop).setup();
		assertEquals(480, controller.get().videoWidth);
		assertEquals(480, RecordManager.getInstance().getAVCodec().width);
		assertFalse(controller.get().isFinishing());
		controller.pause().stop().destroy();

		MobileQQ.sMobileQQ.waitAppRuntime(null).login(new SimpleAccount("guest"));
		ActivityController<RecordActivity> guest = Robolectric.buildActivity(RecordActivity.class, troop).setup();
		assertTrue(guest.get().isFinishing());
		assertNull(guest.get().stateManager);
		guest.pause().stop().destroy();
	}

	@Test
	public void mxAdapterScreenOpensAndCancelWithNothingRecordedCloses() {
		ActivityController<MXAdapterActivity> controller = open(MXAdapterActivity.class);
		MXAdapterActivity screen = controller.get();
		assertTrue(screen.stateManager.getCurrentState() instanceof IdleState);
		screen.findViewById(R.id.short_video_cancel).performClick();
		assertTrue(screen.isFinishing());
		controller.pause().stop().destroy();
	}
}
