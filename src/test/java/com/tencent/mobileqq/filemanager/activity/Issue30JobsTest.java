package com.tencent.mobileqq.filemanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.mobileqq.R;
import com.welveno.activities.LiteWifiphotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Issue 30 (parts 007_unnamed, 002_com): the offline files screen, and the Wi-Fi photo screen with
 * the WifiPhotoReceiver that it registers.
 */
@RunWith(RobolectricTestRunner.class)
public class Issue30JobsTest {

	@Test
	public void offlineFileScreenShowsItsTitleAndRightButton() {
		FMOfflineFileActivity a = Robolectric.buildActivity(FMOfflineFileActivity.class).setup().get();
		assertEquals(a.getString(R.string.qfile_recent_cloud_offline), a.centerView.getText().toString());
		assertEquals(View.VISIBLE, a.rightViewText.getVisibility());
		assertEquals(a.getString(R.string.qfile_offline_right_button), a.rightViewText.getText().toString());
		a.rightViewText.performClick();
		assertFalse(a.isFinishing());
	}

	@Test
	public void wifiPhotoReceiverShowsConnectedThenClosesTheScreen() {
		ActivityController<LiteWifiphotoActivity> c = Robolectric.buildActivity(LiteWifiphotoActivity.class).setup();
		LiteWifiphotoActivity a = c.get();
		assertEquals(a.getString(R.string.wifiphoto_waiting), a.statusView.getText().toString());

		a.sendBroadcast(new Intent(LiteWifiphotoActivity.ACTION_WIFIPHOTO_CONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.connected_to_pc), a.statusView.getText().toString());
		assertFalse(a.isFinishing());

		a.sendBroadcast(new Intent(LiteWifiphotoActivity.ACTION_WIFIPHOTO_CLOSE));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		c.destroy();
	}
}
