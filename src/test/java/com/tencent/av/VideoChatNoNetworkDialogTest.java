package com.tencent.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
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

/** The video chat screen when the network goes during a call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoChatJobsTest.VideoProcessApplication.class)
public class VideoChatNoNetworkDialogTest {

	@After
	public void forgetProcess() {
		BaseApplicationImpl.processName = null;
		VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = false;
	}

	/** Losing the network shows the no-network dialog, whose button leads to the settings. */
	@Test
	public void networkLostDuringACallAsksToOpenTheSettings() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		Intent open = new Intent(app, VideoChatActivity.class).putExtra("UID", 10007L).putExtra("name", "Fay").putExtra("receive", true);
		ActivityController<VideoChatActivity> chatController = Robolectric.buildActivity(VideoChatActivity.class, open).setup();

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();

		QQCustomDialog dialog = (QQCustomDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.no_network), ((TextView) dialog.findViewById(2131296394)).getText().toString());
		assertEquals(app.getString(R.string.setting), ((TextView) dialog.findViewById(2131297014)).getText().toString());
		dialog.dismiss();
		chatController.pause().stop().destroy();
	}
}
