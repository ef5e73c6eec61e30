package com.tencent.qqreadinjoy.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyActivityHelper;
import com.tencent.mobileqq.activity.PublicAccountSearchActivity;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyStartActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyNewViewPager;
import com.tencent.qqreadinjoy.struct.Subscribe;
import com.tencent.qqreadinjoy.subscribe.SubscribeWrapperObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import cooperation.readinjoy.ReadInJoyHelper;
import mqq.app.MobileQQ;

/** The "more" of a subscription title in a channel's list opens the public-account search on its page. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListSubscribeMoreJobsTest {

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
	public void aSubscriptionsMoreOpensThePublicAccountSearchOnItsPage() {
		SimpleAccount account = new SimpleAccount("20001");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		ReadInJoyLogicEngine.getInstance().init(ReadInJoyHelper.getAppInterface());
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ReadInJoyActivityHelper.open(host);
		ActivityController<ReadInJoyStartActivity> controller = Robolectric.buildActivity(ReadInJoyStartActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		controller.windowFocusChanged(true);
		ReadInJoyStartActivity activity = controller.get();
		ShadowLooper.idleMainLooper();
		ChannelListViewGroup group = (ChannelListViewGroup) ((ReadInJoyNewViewPager) activity.findViewById(R.id.view_pager)).getGroup(Integer.valueOf(0));

		Subscribe subscribe = new Subscribe();
		subscribe.mMoreURL = "https://subscribe.example/more";
		View more = new View(activity);
		more.setId(R.id.subscribe_title_more);
		group.onItemClick(more, new SubscribeWrapperObject(subscribe), 0);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PublicAccountSearchActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("https://subscribe.example/more", started.getStringExtra("url"));
		assertEquals("20001", started.getStringExtra("uin"));
		assertEquals(activity.getString(R.string.readinjoy_name), started.getStringExtra("title"));
	}
}
