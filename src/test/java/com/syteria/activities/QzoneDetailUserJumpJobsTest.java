package com.syteria.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on a user's name in a feed detail opened without a refer opens that user's home page. */
@RunWith(RobolectricTestRunner.class)
public class QzoneDetailUserJumpJobsTest {

	@Test
	public void userNameTap_withoutRefer_opensTheUsersHomePage() {
		BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), QzoneDetailActivity.class)
				.putExtra("uin", 10001L).putExtra("appid", 311).putExtra("cellid", "cell-4").putExtra("subid", "sub-4");
		QzoneDetailActivity detail = Robolectric.buildActivity(QzoneDetailActivity.class, open).setup().get();

		// Message 6 is the detail components' user click, carrying the uin.
		detail.getHandler().obtainMessage(6, Long.valueOf(20002L)).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();

		Intent home = shadowOf(detail).getNextStartedActivity();
		assertEquals(QZoneUserHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(20002L, home.getLongExtra("qqid", 0L));
	}
}
