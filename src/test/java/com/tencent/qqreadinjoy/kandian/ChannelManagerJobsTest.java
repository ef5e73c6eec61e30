package com.tencent.qqreadinjoy.kandian;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qqreadinjoy.R;
import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyActivityHelper;
import com.tencent.qqreadinjoy.ReadInJoyStartActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import cooperation.readinjoy.ReadInJoyHelper;
import mqq.app.MobileQQ;

/** The channel manager of the read-in-joy screen covers the channel tabs while it is open. */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerJobsTest {
	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("20001");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		ReadInJoyLogicEngine.getInstance().init(ReadInJoyHelper.getAppInterface());
	}

	@After
	public void forgetSingletons() throws Exception {
		String[][] singletons = { { "com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine", "instance" },
				{ "com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher", "instance" },
				{ "com.tencent.qqreadinjoy.engine.channel.SpecialChannelFilter", "instance" },
				{ "com.tencent.qqreadinjoy.common.ReadInJoyUtils", "mainHandler" } };
		for (String[] s : singletons) {
			Field f = Class.forName(s[0]).getDeclaredField(s[1]);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Test
	public void openingTheManagerTakesTheTabsClicksAndClosingGivesThemBack() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ReadInJoyActivityHelper.open(host);
		Intent started = shadowOf(host).getNextStartedActivity();
		ActivityController<ReadInJoyStartActivity> controller = Robolectric.buildActivity(ReadInJoyStartActivity.class, started).setup();
		controller.windowFocusChanged(true);
		ShadowLooper.idleMainLooper();
		ReadInJoyStartActivity activity = controller.get();
		View firstTab = (View) activity.findViewById(R.id.channel_navigation_name).getParent();
		assertTrue(firstTab.isClickable());

		activity.findViewById(R.id.tab_icon_open).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(firstTab.isClickable());

		activity.findViewById(R.id.tab_icon_open).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(firstTab.isClickable());
	}
}
