package com.tencent.biz.pubaccount.readinjoy.weishi;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.biz.pubaccount.AccountDetailActivity;
import com.tencent.biz.pubaccount.readinjoy.view.widget.TabLayoutCompat;
import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeiShiChannelJobsTest {
	@Test
	public void theChannelOpensOnItsRecommendPageAndItsButtonsWork() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiShiChannelActivity.class)
				.putExtra("key_force_recommend_page", true).putExtra("channel_from", 9);
		ActivityController<WeiShiChannelActivity> controller = Robolectric.buildActivity(WeiShiChannelActivity.class, intent).setup();
		WeiShiChannelActivity screen = controller.get();
		ShadowLooper.idleMainLooper();

		ViewPager pager = (ViewPager) screen.findViewById(R.id.weishi_view_pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, pager.getAdapter().getCount());
		// the title bar's tabs carry the three page titles; the recommend page has no videos kept: its empty text shows
		TabLayoutCompat tabs = (TabLayoutCompat) screen.findViewById(R.id.weishi_title_bar).findViewById(R.id.weishi_tab_layout);
		assertEquals(3, tabs.getTabCount());
		assertEquals("推荐", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
		View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
		assertEquals(View.VISIBLE, page.findViewById(R.id.weishi_empty).getVisibility());

		// a tap on a tab switches the page
		tabs.getTabAt(2).getCustomView().performClick();
		assertEquals(2, pager.getCurrentItem());

		ViewGroup titleBar = (ViewGroup) screen.findViewById(R.id.weishi_title_bar);
		titleBar.findViewById(R.id.weishi_account).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(AccountDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2062433139", detail.getStringExtra("uin"));
		assertEquals(1008, detail.getIntExtra("uintype", 0));

		titleBar.findViewById(R.id.weishi_back).performClick();
		assertTrue(screen.isFinishing());
		controller.pause().stop().destroy();

		// the page it was left on is where it opens next time
		WeiShiChannelActivity again = Robolectric.buildActivity(WeiShiChannelActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WeiShiChannelActivity.class)).setup().get();
		assertEquals(2, ((ViewPager) again.findViewById(R.id.weishi_view_pager)).getCurrentItem());
	}
	@Test
	public void leftOnDiscoveryItOpensThereUnderTheTopBar() {
		unnamed.ChannelConfig.saveLastTab(0, System.currentTimeMillis());
		WeiShiChannelActivity screen = Robolectric.buildActivity(WeiShiChannelActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WeiShiChannelActivity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.weishi_view_pager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0.0F, screen.findViewById(R.id.weishi_title_bar).getAlpha(), 0.0F);

		// the top bar's tabs work while the title bar is faded out; leaving discovery shows the title bar's divider
		TabLayoutCompat topTabs = (TabLayoutCompat) screen.findViewById(R.id.weishi_top_tab_bar).findViewById(R.id.weishi_tab_layout);
		topTabs.getTabAt(1).getCustomView().performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.GONE, screen.findViewById(R.id.weishi_top_bar).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.weishi_sub_tab_bar).getVisibility());
	}
	@Test
	public void aPageWhoseViewIsMadeAgainShowsItsLoadingView() {
		WeiShiChannelActivity screen = Robolectric.buildActivity(WeiShiChannelActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WeiShiChannelActivity.class).putExtra("key_force_recommend_page", true)).setup().get();
		ShadowLooper.idleMainLooper();
		WeiShiBaseFragment page = (WeiShiBaseFragment) ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.weishi_view_pager)).getAdapter()).getItem(2);
		page.showLoading();
		screen.getSupportFragmentManager().beginTransaction().detach(page).commit();
		screen.getSupportFragmentManager().executePendingTransactions();
		screen.getSupportFragmentManager().beginTransaction().attach(page).commit();
		screen.getSupportFragmentManager().executePendingTransactions();
		page.showLoading();
		assertTrue(page.loadingView.isShown());
	}
}
