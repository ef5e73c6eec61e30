package com.tencent.biz.pubaccount.readinjoy.weishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.biz.pubaccount.readinjoy.struct.WeiShiVideoArticleInfo;
import com.tencent.mobileqq.R;
import com.tencent.widget.pull2refresh.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The channel screen's recommend and channel pages list their channel through the first commit's
 * controllers: with no videos kept, each asks for its channel's newest through the message service
 * (whose stand-in fails it), and the page shows its empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiShiChannelPagesListTest {
	private static int asked(String cmd) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MsfServiceSdk"))
			if (item.msg.equals("no message service for " + cmd))
				count++;
		return count;
	}

	private static void waitUntilAsked(int times) throws Exception {
		for (int i = 0; i < 50 && asked(ReadInJoyLogicEngine.CMD_WEISHI_VIDEOS) < times; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		Thread.sleep(100);
		ShadowLooper.idleMainLooper();
		assertTrue(asked(ReadInJoyLogicEngine.CMD_WEISHI_VIDEOS) >= times);
	}

	private static WeiShiChannelActivity open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiShiChannelActivity.class)
				.putExtra("key_force_recommend_page", true);
		WeiShiChannelActivity screen = Robolectric.buildActivity(WeiShiChannelActivity.class, intent).setup().get();
		waitUntilAsked(2);
		return screen;
	}

	@Test
	public void eachPageAsksForItsChannelAndShowsItsEmptyTextWhenTheRequestFails() throws Exception {
		WeiShiChannelActivity screen = open();
		FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.weishi_view_pager)).getAdapter();
		WeiShiRecommendFragment recommend = (WeiShiRecommendFragment) pages.getItem(1);
		WeiShiChannelMainFragment main = (WeiShiChannelMainFragment) pages.getItem(2);
		for (WeiShiViewController controller : new WeiShiViewController[] { recommend.getController(), main.getController() }) {
			XRecyclerView list = (XRecyclerView) controller.getRootView().findViewById(R.id.weishi_recycler_view);
			assertTrue(list.getRecyclerView().getAdapter() instanceof WeiShiChannelAdapter);
			assertEquals(0, list.getRecyclerView().getAdapter().getItemCount());
			// the failed refresh has ended, so a pull asks again
			assertTrue(!list.isRefreshing());
			assertEquals(View.VISIBLE, controller.getRootView().findViewById(R.id.weishi_empty).getVisibility());
		}
		assertEquals(40677, recommend.getController().channelId);
		assertEquals(41442, main.getController().channelId);
	}

	@Test
	public void aListThatStopsNearItsEndAsksItsChannelForMore() throws Exception {
		WeiShiChannelActivity screen = open();
		FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.weishi_view_pager)).getAdapter();
		RecyclerView list = ((XRecyclerView) ((WeiShiRecommendFragment) pages.getItem(1)).getController().getRootView()
				.findViewById(R.id.weishi_recycler_view)).getRecyclerView();
		List<WeiShiVideoArticleInfo> videos = new ArrayList<WeiShiVideoArticleInfo>();
		for (int i = 0; i < 20; i++) {
			WeiShiVideoArticleInfo video = new WeiShiVideoArticleInfo();
			video.articleID = i + 1;
			video.articleStyle = 1;
			videos.add(video);
		}
		((WeiShiChannelAdapter) list.getAdapter()).appendItems(videos);
		list.getAdapter().notifyDataSetChanged();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		int before = asked(ReadInJoyLogicEngine.CMD_WEISHI_VIDEOS);

		// a scroll to the end settles there: the list's scroll listener asks the channel for more
		list.smoothScrollBy(0, 100000);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		list.computeScroll();
		waitUntilAsked(before + 1);
		assertEquals(before + 1, asked(ReadInJoyLogicEngine.CMD_WEISHI_VIDEOS));
	}
}
