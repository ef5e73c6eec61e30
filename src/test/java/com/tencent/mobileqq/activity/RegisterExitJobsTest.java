package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Leaving the sign-up screen through its "leave?" dialog (unnamed.RegisterExitDialogListener). */
@RunWith(RobolectricTestRunner.class)
public class RegisterExitJobsTest {
	@Test
	public void confirmingTheExitStopsTheSmsCountdownAndCloses() {
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertEquals(30, screen.countdownSeconds); // the SMS countdown waits at its full length
		screen.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(2131297014).performClick(); // the dialog's positive button
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, screen.countdownSeconds);
		assertTrue(screen.isFinishing());
	}
}
