package com.tencent.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.sc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The sc sign-in screen, started with the sign-in request under its class name, as the
 * message service hands it over. The sign-in stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class ScAccountJobsTest {

	private static AccountManageActivity open() {
		ToServiceMsg req = new ToServiceMsg("qcenter.service", "10001", "login.auth");
		req.getExtraData().putBoolean("mainUser", true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountManageActivity.class)
				.putExtra(AccountManageActivity.class.getName(), req);
		return Robolectric.buildActivity(AccountManageActivity.class, intent).setup().get();
	}

	@Test
	public void signInRequest_showsItsAccount_andARefusalKeepsTheScreen() {
		AccountManageActivity activity = open();
		EditText account = (EditText) activity.findViewById(R.id.account);
		assertEquals("10001", account.getText().toString());

		((EditText) activity.findViewById(R.id.pwd)).setText("secret");
		activity.findViewById(R.id.submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("10001", activity.currentUin);
		assertFalse(activity.progressDialog.isShowing());
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void noPassword_sendsNothing() {
		AccountManageActivity activity = open();
		activity.findViewById(R.id.submit).performClick();
		assertEquals(activity.getString(R.string.sc_login_need_pwd), ShadowToast.getTextOfLatestToast());
		assertEquals(null, activity.progressDialog);
	}
}
