package com.tencent.qqreadinjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyActivityHelper;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qqreadinjoy.channel.ChannelListViewGroup;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.kandian.ChannelManagerView;
import com.tencent.qqreadinjoy.kandian.KanDianViewController$NotifyReceiver;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyNewViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;

import cooperation.readinjoy.ReadInJoyHelper;
import mqq.app.MobileQQ;

/** The read-in-joy start screen (004_com) with its channel view, opened as the host opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReadInJoyStartJobsTest {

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

	/** The host's read-in-joy entry starts the screen; the channel view is built on its first focus. */
	private static ActivityController<ReadInJoyStartActivity> openControllerFromTheHost() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ReadInJoyActivityHelper.open(host);
		Intent started = shadowOf(host).getNextStartedActivity();
		ActivityController<ReadInJoyStartActivity> controller = Robolectric.buildActivity(ReadInJoyStartActivity.class, started).setup();
		controller.windowFocusChanged(true);
		ShadowLooper.idleMainLooper();
		return controller;
	}

	private static ReadInJoyStartActivity openFromTheHost() {
		return openControllerFromTheHost().get();
	}

	@Test
	public void theHostOpensTheChannelViewOnTheRecommendChannelWithItsArticleList() {
		ReadInJoyStartActivity activity = openFromTheHost();

		assertEquals(activity.getString(R.string.readinjoy_name), ((TextView) activity.findViewById(R.id.title)).getText().toString());
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.channel_navigation)).getChildAt(0);
		TextView firstTab = (TextView) activity.findViewById(R.id.channel_navigation_name);
		assertNotNull(tabs);
		assertEquals(activity.getString(R.string.readinjoy_channel_name_recommend), firstTab.getText().toString());
		ReadInJoyNewViewPager pager = (ReadInJoyNewViewPager) activity.findViewById(R.id.view_pager);
		assertTrue(pager.getGroup(Integer.valueOf(0)) instanceof ChannelListViewGroup);
		assertEquals(0, ReadInJoyLogicEngine.getInstance().getCurrentChannelId());
	}

	@Test
	public void theChannelViewsReceiverTakesTheFeedsAndFollowBroadcastsWhileTheScreenIsShown() {
		ActivityController<ReadInJoyStartActivity> controller = openControllerFromTheHost();
		Intent feedsMessage = new Intent("notify_main_feeds_msg_response");
		Intent followState = new Intent("notify_main_subscribe_follow_state");
		assertTrue(hasNotifyReceiver(feedsMessage));
		assertTrue(hasNotifyReceiver(followState));

		controller.get().sendBroadcast(feedsMessage);
		controller.get().sendBroadcast(followState);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, controller.get().findViewById(R.id.channel_navigation_redpoint).getVisibility());

		controller.pause();
		assertFalse(hasNotifyReceiver(feedsMessage));
	}

	@Test
	public void comingBackFromTheBackgroundKeepsOneChannelManagerOverTheTabs() {
		ActivityController<ReadInJoyStartActivity> controller = openControllerFromTheHost();

		controller.pause().stop().restart().resume();
		ShadowLooper.idleMainLooper();

		ViewGroup container = (ViewGroup) controller.get().findViewById(R.id.navigation_container);
		int managers = 0;
		for (int i = 0; i < container.getChildCount(); i++) {
			if (container.getChildAt(i) instanceof ChannelManagerView) {
				managers++;
			}
		}
		assertEquals(1, managers);
	}

	@Test
	public void pickingAnotherCityPutsItsPageInPlaceOfTheLocalChannelsPage() {
		ReadInJoyLogicEngine engine = ReadInJoyLogicEngine.getInstance();
		engine.updateChannel(0, "Top");
		engine.updateChannel(20001, "Shenzhen");
		engine.saveMyChannelIds(Arrays.asList(0, 20001));
		ReadInJoyStartActivity activity = openFromTheHost();
		ReadInJoyNewViewPager pager = (ReadInJoyNewViewPager) activity.findViewById(R.id.view_pager);
		assertEquals(2, pager.getAdapter().getCount());

		activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("ChangeBeforeChannelID", 20001).putExtra("ChangeAfterChannelID", 20002));
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(Integer.valueOf(20002), ((View) pager.getAdapter().instantiateItem(pager, 1)).getTag());
	}

	private static boolean hasNotifyReceiver(Intent intent) {
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent)) {
			if (receiver instanceof KanDianViewController$NotifyReceiver) {
				return true;
			}
		}
		return false;
	}
}
