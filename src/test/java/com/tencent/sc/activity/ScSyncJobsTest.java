package com.tencent.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.sc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The sc account sync screen, started as the contact tab's QZone entries start it. The
 * sign-in stand-in refuses, so the account is never signed in to MSF.
 */
@RunWith(RobolectricTestRunner.class)
public class ScSyncJobsTest {

	/** ContactActivity's QZone feed entry: the uin is not signed in to MSF, so the sync waits, then goes to sign-in. */
	@Test
	public void qzoneEntry_unsignedAccount_syncsThenOpensSplash() {
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
				"com.tencent.sc.activity.QCSyncAccountActivity")
				.putExtra("isFromQQ", true).putExtra("uin", "30003").putExtra("page", "tab_qzone");
		QCSyncAccountActivity activity = Robolectric.buildActivity(QCSyncAccountActivity.class, intent).setup().get();

		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals(activity.getString(R.string.sc_mainloading_dlg_content),
				((TextView) loading.findViewById(R.id.sc_loadingMsg)).getText().toString());
		assertFalse(activity.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	/** jumpToTab: each page opens its tab on top of the tab stack, passing isFromQQ on; another page opens nothing. */
	@Test
	public void jumpToTab_pagesMapToTheirTabs() {
		QCSyncAccountActivity activity = Robolectric.buildActivity(QCSyncAccountActivity.class).get();
		activity.isFromQQ = true;
		String[][] pages = { { "tab_qzone", TabQzoneActivity.class.getName() },
				{ "tab_remind", TabRemindActivity.class.getName() },
				{ "tab_more", "com.tencent.sc.activity.TabMoreActivity" } };
		for (String[] page : pages) {
			activity.jumpToTab(new Intent().putExtra("page", page[0]));
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(page[1], next.getComponent().getClassName());
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
			assertTrue(next.getBooleanExtra("isFromQQ", false));
		}
		activity.jumpToTab(new Intent().putExtra("page", "tab_qq"));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
