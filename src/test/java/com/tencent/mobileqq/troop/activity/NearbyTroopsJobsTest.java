package com.tencent.mobileqq.troop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.troop.browser.TroopQQBrowserHelper;
import com.tencent.mobileqq.widget.TabBarView;
import com.tencent.qphone.base.remote.SimpleAccount;

import mqq.app.MobileQQ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nearby troops screen (005) with its troops, activities and recommend tabs. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTroopsJobsTest {
	private NearbyTroopsActivity openFromTheRecommendLink() {
		SimpleAccount account = new SimpleAccount("10001");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		Application app = RuntimeEnvironment.getApplication();
		TroopQQBrowserHelper.openRecommendPage(app, "10001");
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(NearbyTroopsActivity.class.getName(), intent.getComponent().getClassName());
		NearbyTroopsActivity screen = Robolectric.buildActivity(NearbyTroopsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void theScreenOpensOnItsTroopsTabAndSaysWhenNoTroopsCame() {
		NearbyTroopsActivity screen = openFromTheRecommendLink();
		assertTrue(!screen.isFinishing());
		assertEquals("附近的群", ((TextView) screen.findViewById(R.id.nearby_troops_title)).getText().toString());
		assertEquals("返回", ((TextView) screen.findViewById(R.id.nearby_troops_back)).getText().toString());
		assertEquals(3, ((TabBarView) screen.findViewById(R.id.nearby_troops_tabs)).getChildCount());
		ViewGroup content = (ViewGroup) screen.findViewById(R.id.nearby_troops_content);
		assertTrue(content.getChildAt(0) instanceof NearbyTroopsView);
		// The troop service is not here: its answer fails, the tab says so and the wheel stops.
		TextView empty = (TextView) content.findViewById(R.id.nearby_troops_empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("获取附近的群失败", empty.getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.nearby_troops_loading).getVisibility());
	}

	@Test
	public void theActivitiesTabLoadsTheActivityListAndThePlusButtonOpensItsPanel() {
		NearbyTroopsActivity screen = openFromTheRecommendLink();
		TabBarView tabs = (TabBarView) screen.findViewById(R.id.nearby_troops_tabs);
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = (ViewGroup) screen.findViewById(R.id.nearby_troops_content);
		assertTrue(content.getChildAt(0) instanceof NearbyActivityView);
		assertEquals("http://groups.example/m/qunactivity/index.html?_wv=3&_bid=244&atvtype=city", screen.webView.getUrl());
		assertEquals(View.GONE, content.findViewById(R.id.nearby_web_options).getVisibility());

		View plus = screen.findViewById(R.id.nearby_troops_more);
		View panel = screen.findViewById(R.id.nearby_troops_action_panel);
		plus.performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		screen.findViewById(R.id.nearby_troops_add_troop).performClick();
		assertEquals(com.tencent.mobileqq.activity.AddContactActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(!plus.isSelected());
	}
}
