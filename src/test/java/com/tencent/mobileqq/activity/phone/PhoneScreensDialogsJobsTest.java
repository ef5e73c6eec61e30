package com.tencent.mobileqq.activity.phone;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.app.QQAppInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The dialogs of the phone screens: the base's notice that closes its screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneScreensDialogsJobsTest {
	@Test
	public void aNumberNotBoundFromTheComputerIsToldAndItsOkClosesTheScreen() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		((PhoneContactManagerImp) app.getManager(10)).preferences.edit().putInt("contact_bind_state", 0).commit();
		BindNumberFromPcActivity screen = Robolectric.buildActivity(BindNumberFromPcActivity.class).setup().get();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		notice.findViewById(2131297014).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertNull(screen.dialog);
	}
}
