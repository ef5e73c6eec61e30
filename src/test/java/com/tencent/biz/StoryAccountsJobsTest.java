package com.tencent.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.tencent.biz.qqstory.base.QQStoryHandler;
import com.tencent.biz.qqstory.base.VideoServerInfoManager;
import com.tencent.biz.qqstory.debug.activities.DebugVidToVideoInfoActivity;
import com.tencent.biz.qqstory.model.DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.model.StoryConfigManager;
import com.tencent.biz.qqstory.pgc.VerifiedAccountsActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tribe.async.dispatch.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import unnamed.AccountObserver;
import unnamed.AccountRefreshListener;
import unnamed.AccountScrollListener;

/** the story feature's verified accounts screen. */
@RunWith(RobolectricTestRunner.class)
public class StoryAccountsJobsTest {

	private static QQStoryHandler.Account account(String name, String url) {
		QQStoryHandler.Account a = new QQStoryHandler.Account();
		a.nickName = name;
		a.jumpUrl = url;
		return a;
	}

	private static void idle() {
		for (int i = 0; i < 5; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void verifiedAccountsAsksTheServiceAndOffersARetryWhenItFails() {
		RuntimeEnvironment.getApplication().getSharedPreferences(StoryConfigManager.SP_NAME, 0).edit()
				.putString("CertificationLinkText", "申请认证").putString("CertificationLinkUrl", "https://story.example/apply").commit();
		VerifiedAccountsActivity screen = Robolectric.buildActivity(VerifiedAccountsActivity.class, new Intent()).setup().get();
		idle();
		assertFalse(screen.isFinishing());
		assertEquals("认证帐号", screen.centerView.getText().toString());
		// the service stand-in answers a failure: the empty page offers a retry
		assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
		assertEquals(View.GONE, screen.listView.getVisibility());
		assertEquals("加载失败，点击重试", screen.emptyText.getText().toString());

		// the configured certification link is the right button and opens its page
		assertEquals("申请认证", screen.rightViewText.getText().toString());
		screen.rightViewText.performClick();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(QQBrowserActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("https://story.example/apply", opened.getStringExtra("url"));
	}

	@Test
	public void pagesAddUpUntilTheLastAndARefreshReplacesThem() {
		VerifiedAccountsActivity screen = Robolectric.buildActivity(VerifiedAccountsActivity.class, new Intent()).setup().get();
		idle();
		AccountObserver observer = new AccountObserver(screen);
		QQStoryHandler.SearchResult first = new QQStoryHandler.SearchResult();
		first.accounts.add(account("甲", "https://story.example/a"));
		first.accounts.add(account("乙", null));
		first.nextCookie = "p2";
		first.isEnd = false;
		observer.onUpdate(1, true, first);
		assertEquals(View.VISIBLE, screen.listView.getVisibility());
		assertEquals(View.GONE, screen.emptyLayout.getVisibility());
		assertEquals(2, screen.adapter.getCount());
		// the next page is asked for from the cookie of the last
		assertEquals("p2", screen.searchText);

		// the list's end asks for the next page; the failed answer keeps what is shown
		assertTrue(new AccountScrollListener(screen).onLoadMore());
		idle();
		assertEquals(2, screen.loadState);
		assertEquals(2, screen.adapter.getCount());
		assertEquals("加载失败，点击重试", screen.listView.loadMoreLayout.getText().toString());

		QQStoryHandler.SearchResult last = new QQStoryHandler.SearchResult();
		last.accounts.add(account("丙", null));
		observer.onUpdate(1, true, last);
		assertEquals(3, screen.adapter.getCount());
		assertEquals("没有更多了", screen.listView.loadMoreLayout.getText().toString());

		// a tapped account opens its page
		screen.listView.performItemClick(null, 0, 0);
		assertEquals("https://story.example/a", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));

		// a refresh that fails keeps what is shown; one that succeeds replaces it
		new AccountRefreshListener(screen).onRefresh();
		idle();
		assertEquals(3, screen.adapter.getCount());
		assertEquals(View.VISIBLE, screen.listView.getVisibility());
		observer.onUpdate(1, true, last);
		assertEquals(1, screen.adapter.getCount());
	}

	@Test
	public void withoutANetworkNothingIsAskedAndTheEmptyPageSaysSo() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		VerifiedAccountsActivity screen = Robolectric.buildActivity(VerifiedAccountsActivity.class, new Intent()).setup().get();
		idle();
		assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
		TextView text = screen.emptyText;
		assertEquals("当前网络不可用，请检查你的网络设置", text.getText().toString());
		assertNotNull(text.getCompoundDrawables()[1]);
		// no right button without a configured link
		assertEquals(View.GONE, screen.rightViewText.getVisibility());
	}

	private static File external(String name) {
		return new File(Environment.getExternalStorageDirectory().getPath() + "/" + name);
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void vidDebugScreenWritesEachCategorysCacheAndGoesOnAfterAFailedServer() throws IOException {
		FileWriter w = new FileWriter(external("1.txt"));
		w.write("vidA\nvidB,vidC\n");
		w.close();
		DebugVidToVideoInfoActivity screen = Robolectric.buildActivity(DebugVidToVideoInfoActivity.class, new Intent()).setup().get();
		screen.findViewById(R.id.qqstory_debug_vid_start).performClick();
		idle();
		// the first category's vids were asked for: the (empty) local answer is written out
		assertNotNull(screen.puller);
		assertEquals("DebugVidToVideoInfoActivity,1", screen.puller.tag);
		assertTrue(external("1cache.txt").exists());
		assertEquals("", read(external("1cache.txt")));
		// the server stand-in fails: nothing more is written and the next category starts (category 2 has no list file)
		assertFalse(external("1net.txt").exists());
		assertEquals(1, screen.state);
		assertEquals(2, screen.currentIndex.get());
		screen.findViewById(R.id.qqstory_debug_vid_start).performClick();
		idle();
		assertEquals(3, screen.currentIndex.get());

		// a server answer is written with the auth key where the address asks for one, then the next category starts
		((VideoServerInfoManager) SuperManager.get(4)).setAuthKey("k1");
		DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent answer = new DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent();
		answer.tag = "DebugVidToVideoInfoActivity,1";
		answer.items.add(new StoryVideoItem("vidA", "http://qqstocdnd.example/a.mp4"));
		answer.items.add(new StoryVideoItem("vidB", "http://other.example/b.mp4"));
		Dispatchers.get().dispatch(answer);
		idle();
		assertEquals("vidA,http://qqstocdnd.example/a.mp4?authkey=k1\nvidB,http://other.example/b.mp4\n", read(external("1net.txt")));
		assertEquals(4, screen.currentIndex.get());
		// category 7 has no list file: the screen is idle again
		assertEquals(1, screen.state);
		((VideoServerInfoManager) SuperManager.get(4)).setAuthKey("");
	}

	@Test
	public void authKeyIsAddedOnlyToStoryCdnAddressesWithARealKey() {
		assertEquals("http://qqstocdnd.example/v?x=1&authkey=ab", DebugVidToVideoInfoActivity.appendAuthKey("http://qqstocdnd.example/v?x=1", "ab"));
		assertEquals("http://qqstocdnd.example/v", DebugVidToVideoInfoActivity.appendAuthKey("http://qqstocdnd.example/v", "00"));
		assertEquals("http://qqstocdnd.example/v", DebugVidToVideoInfoActivity.appendAuthKey("http://qqstocdnd.example/v", null));
		assertEquals("http://cdn.example/v", DebugVidToVideoInfoActivity.appendAuthKey("http://cdn.example/v", "ab"));
	}
}
