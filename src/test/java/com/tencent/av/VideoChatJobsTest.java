package com.tencent.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
}
