package com.gardatec.tenpayplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.gardatec.android.qqplugin.util.TenpayCallback;
import com.tencent.mobileqq.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pay plug-in's screen, opened with the extras that the program paying through it passes. The
 * pay server's stand-in answers nothing, so nothing is paid: the screen tells so and gives up.
 */
@RunWith(RobolectricTestRunner.class)
public class TenpayPluginJobsTest {
	private int resultCode = -100;
	private Bundle result;

	@After
	public void tearDown() {
		TenpayUtil.callback = null;
	}

	private ActivityController<TenpayPluginActivity> open(Intent intent) {
		TenpayUtil.callback = new TenpayCallback() {
			public void onTenpayCallBack(int code, Bundle bundle) {
				resultCode = code;
				result = bundle;
			}
		};
		return Robolectric.buildActivity(TenpayPluginActivity.class, intent).setup();
	}

	@Test
	public void pay_serverAnswersNothing_showsErrorThenCancels() {
		Intent intent = new Intent().putExtra("pay_type", 0).putExtra("uin", "10001").putExtra("skey", "k")
				.putExtra("skey_type", "2").putExtra("token_id", "tok1").putExtra("amount", "100");
		TenpayPluginActivity screen = open(intent).get();
		shadowOf(Looper.getMainLooper()).idle();

		// The init request's waiting dialog closes on the answer, and the message dialog follows.
		Dialog waiting = ShadowDialog.getShownDialogs().get(0);
		assertTrue(waiting instanceof ProgressDialog);
		assertFalse(waiting.isShowing());
		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		assertEquals(screen.getString(R.string.unipay_tenpay_net_error),
				((TextView) error.findViewById(R.id.tenpay_alert_message)).getText().toString());
		assertEquals(-100, resultCode);

		error.findViewById(R.id.tenpay_alert_ok).performClick();
		assertEquals(2, resultCode);
		assertEquals(0, result.getInt("backfrom"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pay_withoutToken_reportsNothingToPay() {
		TenpayPluginActivity screen = open(new Intent().putExtra("pay_type", 4).putExtra("uin", "10001")).get();
		assertEquals(4, resultCode);
		assertEquals(4, result.getInt("backfrom"));
		assertTrue(screen.isFinishing());
	}
}
