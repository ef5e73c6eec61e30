/*
 * Starts the launch activity from the manifest and checks that the application class injected
 * without error. It also checks that the conversation tab is selected by default and that a click
 * on the contacts tab selects that tab.
 */
package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Test
	public void startsFromManifestAndShowsMainWindow() {
		assertTrue(org.robolectric.RuntimeEnvironment.getApplication() instanceof BaseApplicationImpl);
		// A resultCode of 0 from the injection step is what this test treats as success.
		assertEquals(0, BaseApplicationImpl.getInjectResult().resultCode);
		SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
		View tab = activity.findViewById(R.id.tab_conversation);
		assertNotNull(tab);
		assertTrue(tab.isSelected());
		activity.findViewById(R.id.tab_contacts).performClick();
		assertTrue(activity.findViewById(R.id.tab_contacts).isSelected());
	}
}
