package com.tencent.av.blessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.av.VideoChatJobsTest;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.utils.QQCustomDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The star blessing recording screen (024 av.blessing) in the video process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoChatJobsTest.VideoProcessApplication.class)
public class StarSendBlessingsJobsTest {

	@After
	public void forgetProcess() {
		BaseApplicationImpl.processName = null;
	}

	/** Opened through launch with a template: the video libraries are not on this device, so the error's button closes it. */
	@Test
	public void withoutTheVideoLibrariesTheErrorDialogClosesTheScreen() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		StarSendBlessingsActivity$BlessingsParams params = new StarSendBlessingsActivity$BlessingsParams();
		params.videoPath = caller.getFilesDir() + "/star.mp4";
		params.srcPCMFile = caller.getFilesDir() + "/src.pcm";
		params.yuvTempPath = caller.getFilesDir() + "/tmp.yuv";
		StarSendBlessingsActivity.launch(caller, params);
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals(StarSendBlessingsActivity.class.getName(), intent.getComponent().getClassName());

		StarSendBlessingsActivity screen = Robolectric.buildActivity(StarSendBlessingsActivity.class, intent).setup().get();
		assertTrue(screen.findViewById(com.tencent.mobileqq.R.id.starbless_lrc_view) instanceof StarSendBlessingsLrcView);
		QQCustomDialog dialog = (QQCustomDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(screen.getString(com.tencent.mobileqq.R.string.starbless_record_failed),
				((TextView) dialog.findViewById(2131296394)).getText().toString());
		assertFalse(screen.isFinishing());

		dialog.findViewById(2131297014).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	/** The blessing's sound (BlessingsHandler's 11): the recorder's thread hands the microphone's first chunk to its encoder and does not hang on it. */
	@Test
	public void theRecordingThreadGetsPastItsFirstChunk() throws Exception {
		com.tencent.mobileqq.utils.QQRecorder recorder = new com.tencent.mobileqq.utils.QQRecorder(BaseApplicationImpl.getContext());
		recorder.start(BaseApplicationImpl.getContext().getFilesDir() + "/src.pcm");
		for (int i = 0; i < 500 && recorder.getBytesRecorded() == 0; i++)
			Thread.sleep(10);
		assertTrue(recorder.getBytesRecorded() > 0);
		recorder.stop();
		recorder.recordThread.join(5000);
		assertFalse(recorder.recordThread.isAlive());
	}
}
