package com.tencent.mobileqq.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A shown wait box with an icon starts its animation thread (through ProgressDialogShowTask), which turns the icon until it closes. */
@RunWith(RobolectricTestRunner.class)
public class QQProgressDialogJobsTest {

	@Test
	public void show_startsTheAnimationThread_dismissEndsIt() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		QQProgressDialog dialog = new QQProgressDialog(activity);
		dialog.setIconVisible(true);
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();

		Thread thread = QQProgressDialog.getThread(dialog);
		assertNotNull(thread);
		assertTrue(thread.isAlive());
		android.widget.ImageView icon = null;
		android.view.ViewGroup box = (android.view.ViewGroup) dialog.messageView.getParent();
		for (int i = 0; i < box.getChildCount(); i++)
			if (box.getChildAt(i).getClass() == android.widget.ImageView.class)
				icon = (android.widget.ImageView) box.getChildAt(i);
		Thread.sleep(300L);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(icon.getRotation() != 0f);

		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		thread.join(2000L);
		assertFalse(thread.isAlive());
	}
}
