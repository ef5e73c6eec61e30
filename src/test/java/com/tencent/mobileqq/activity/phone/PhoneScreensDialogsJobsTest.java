package com.tencent.mobileqq.activity.phone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.KeyEvent;

import SecurityAccountServer.RespondQueryQQBindingStat;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.app.QQAppInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** The dialogs of the phone screens: the base's notice that closes its screen, and its delayed progress. */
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

	@Test
	public void aScheduledProgressShowsASecondLaterThroughTheDialogHandlerAndTheBackKeyClosesItUnlessItMayNotBeCancelled() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		PhoneContactManagerImp contacts = (PhoneContactManagerImp) app.getManager(10);
		contacts.preferences.edit().putInt("contact_bind_state", 2).commit();
		RespondQueryQQBindingStat stat = new RespondQueryQQBindingStat();
		stat.nationCode = "+86";
		stat.mobileNo = "13812345678";
		contacts.setBindingStat(stat);
		BindNumberFromPcActivity screen = Robolectric.buildActivity(BindNumberFromPcActivity.class).setup().get();
		// what its verify button asks while the bind is under way (the stand-in's answer calls it off)
		screen.scheduleMessage(com.tencent.mobileqq.R.string.bind_pc_requesting, 1000L, true);
		assertNull(screen.dialog);
		shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
		assertTrue(screen.dialog instanceof ProgressDialog && screen.dialog.isShowing());
		Dialog progress = screen.dialog;
		back(progress);
		assertFalse(progress.isShowing());
		// one that may not be cancelled keeps the back key (DialogBaseBackKeyListener)
		screen.scheduleMessage(com.tencent.mobileqq.R.string.bind_pc_requesting, 0L, false);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog held = screen.dialog;
		back(held);
		assertTrue(held.isShowing());
	}

	private static void back(Dialog dialog) {
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
