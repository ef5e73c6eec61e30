package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.redtouch.RedTouch;
import com.tencent.mobileqq.widget.TabBarView;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$AppInfo;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mqq.app.MobileQQ;

/** The hot chat list screen (FakeHotChatBrowserActivity), opened by class name as no built screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class HotChatJobsTest {
	private static final String HOT_CHAT_URL = "http://hotchat.example/index.html?_wv=1027&_bid=2152";

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43150");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	@Test
	public void showsHotChatTabsAndPageAndReturnsTappedTab() {
		Intent intent = new Intent().putExtra("showFreshNews", true);
		ActivityController<FakeHotChatBrowserActivity> controller = Robolectric.buildActivity(FakeHotChatBrowserActivity.class, intent).setup();
		FakeHotChatBrowserActivity screen = controller.get();
		TabBarView bar = (TabBarView) screen.findViewById(R.id.hot_chat_tab_bar);
		assertEquals(4, bar.getChildCount());
		assertEquals(2, bar.getSelectedTab());
		assertEquals(screen.getString(R.string.hot_chat_tab_hot_chat), bar.getTabView(2).getText().toString());
		// The hot chat list page was asked for (the browser stand-in fails it).
		assertEquals(HOT_CHAT_URL, screen.webView.getUrl());
		assertFalse(screen.isFinishing());

		bar.getTabView(2).performClick();
		assertFalse(screen.isFinishing());
		bar.getTabView(3).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(3, shadowOf(screen).getResultIntent().getIntExtra("TAB", -1));
		controller.destroy();
	}

	@Test
	public void withoutFreshNewsMineKeepsItsIdAndBackGoesToMainWindow() {
		FakeHotChatBrowserActivity screen = Robolectric.buildActivity(FakeHotChatBrowserActivity.class, new Intent()).setup().get();
		TabBarView bar = (TabBarView) screen.findViewById(R.id.hot_chat_tab_bar);
		assertEquals(3, bar.getChildCount());
		assertEquals(1, bar.getSelectedTab());
		assertEquals(3, bar.getTabView(2).getTag(R.id.hot_chat_tab_id));

		screen.onBackEvent();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void nearbyRedTouchInfoPutsPointOnNearbyTabOnly() {
		BusinessInfoCheckUpdate$AppInfo info = new BusinessInfoCheckUpdate$AppInfo();
		info.iNewFlag.set(1);
		Intent intent = new Intent().putExtra("nearbyRedTouchInfo", info.toByteArray())
				.putExtra("freshNewsRedTouchInfo", info.toByteArray());
		FakeHotChatBrowserActivity screen = Robolectric.buildActivity(FakeHotChatBrowserActivity.class, intent).setup().get();
		TabBarView bar = (TabBarView) screen.findViewById(R.id.hot_chat_tab_bar);
		// The nearby tab gets its point (AppInfo names no wire fields, so the bytes carry no flag to show it);
		// the fresh news payload has no tab to go on.
		assertEquals(3, bar.getChildCount());
		assertTrue(bar.getChildAt(0) instanceof RedTouch);
		assertFalse(bar.getChildAt(1) instanceof RedTouch);
	}

	@Test
	public void otherPageOpensInRegularBrowser() {
		Intent intent = new Intent().putExtra("url", "http://example.com/x");
		FakeHotChatBrowserActivity screen = Robolectric.buildActivity(FakeHotChatBrowserActivity.class, intent).setup().get();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(QQBrowserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://example.com/x", next.getStringExtra("url"));
		assertTrue(screen.isFinishing());
	}
}
