package com.tencent.qlink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.qlink.QlinkTestPlugin;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qphone.base.remote.SimpleAccount;

import cooperation.qlink.QQProxyForQlink;

import mqq.app.MobileQQ;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/** The nearby-transfer plug-in's location screens. */
@RunWith(RobolectricTestRunner.class)
public class QlinkLocationJobsTest {

	@After
	public void tearDown() throws InterruptedException {
		QlinkTestPlugin.stop();
	}

	/** The location screen of the plug-in, with the host signed in as 10001. */
	private static QlinkLbsBaseActivity locationScreen(boolean gpsOn) {
		SimpleAccount account = new SimpleAccount("10001");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		QQProxyForQlink.getQlinkAppInterface();
		LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
		return Robolectric.buildActivity(QlinkLbsBaseActivity.class).setup().get();
	}

	@Test
	public void theLocationScreensHelpLinkOpensTheSystemSettings() {
		QlinkLbsBaseActivity screen = locationScreen(true);
		TextView tip = new TextView(screen);
		screen.showLinkText(tip);
		ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
		assertEquals(1, links.length);
		assertTrue(tip.getText().toString().endsWith(screen.getString(R.string.qlink_lbs_link)));

		links[0].onClick(tip);
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void aSearchWaitsForTheGpsAlertOnlyWhileGpsIsOff() {
		final AtomicInteger runs = new AtomicInteger();
		Runnable search = new Runnable() {
			@Override
			public void run() {
				runs.incrementAndGet();
			}
		};
		QlinkLbsBaseActivity on = locationScreen(true);
		on.runWithLocation(search);
		assertEquals(1, runs.get());

		QlinkLbsBaseActivity off = locationScreen(false);
		off.runWithLocation(search);
		assertEquals(1, runs.get());
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals(off.getString(R.string.qlink_lbs_gps_alert_content),
				((TextView) alert.findViewById(R.id.dialogContent)).getText().toString());

		alert.findViewById(R.id.dialogBottomRightBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
		assertEquals(2, runs.get());
	}

	@Test
	public void aSecondSearchWaitingForTheGpsAlertRunsItsOwnStepOnDismiss() {
		final AtomicInteger firstRuns = new AtomicInteger();
		final AtomicInteger secondRuns = new AtomicInteger();
		QlinkLbsBaseActivity off = locationScreen(false);
		off.runWithLocation(new Runnable() {
			@Override
			public void run() {
				firstRuns.incrementAndGet();
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBottomRightBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		off.runWithLocation(new Runnable() {
			@Override
			public void run() {
				secondRuns.incrementAndGet();
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBottomRightBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, firstRuns.get());
		assertEquals(1, secondRuns.get());
	}
}
