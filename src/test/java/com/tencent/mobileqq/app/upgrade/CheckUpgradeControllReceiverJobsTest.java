package com.tencent.mobileqq.app.upgrade;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mobileqq.activity.UpgradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CheckUpgradeControllReceiverJobsTest {
	/** The upgrade download notification's retry, broadcast by its action alone, reopens the upgrade screen. */
	@Test
	public void retryBroadcastReopensTheUpgradeScreen() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.tencent.mobileqq.UpgradeDownload.RETRY"));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Intent started = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(UpgradeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(16384, started.getIntExtra("activity_type", 0));
	}
}
