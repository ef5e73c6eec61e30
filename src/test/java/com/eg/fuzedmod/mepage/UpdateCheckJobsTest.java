package com.eg.fuzedmod.mepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.XActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The key mapper's "check for updates": with no update server to answer, the app's failure text shows. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckJobsTest {
	private ActivityController<XActivity> controller;

	@After
	public void close() {
		controller.pause().stop().destroy();
	}

	@Test
	public void aCheckTheUserAsksForSaysTheRequestFailed() {
		controller = Robolectric.buildActivity(XActivity.class).setup();
		XActivity screen = controller.get();
		screen.findViewById(R.id.layout_me).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.layout_update).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}
}
