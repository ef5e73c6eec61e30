/*
 * Covers the person feeds screen and the web view screen, using the same sign-in and singleton
 * reset as the jobs tests. finishEngineWork waits out the engine's private executor and then idles
 * the main looper. After that, a feed list is pushed through the event dispatcher as if a fetch
 * had returned, and the screen's adapter is read through its static accessors. The web test builds
 * a web view by hand, attaches it with setupWebView, and checks the plug-ins, user agent, back
 * navigation and the script call made by the right title-bar button.
 */
package com.tencent.qqreadinjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qqreadinjoy.Feeds.FeedsListAdapter;
import com.tencent.qqreadinjoy.Feeds.PersonFeedsListActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.widget.ReadInJoyWebView;
import com.tencent.qqreadinjoy.widget.ReadInJoyWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import cooperation.readinjoy.ReadInJoyHelper;
import mqq.app.MobileQQ;

/** The read-in-joy plug-in's person feeds and web screens (004_com), opened as the plug-in opens them. */
@RunWith(RobolectricTestRunner.class)
public class ReadInJoyS40Test {
	/**
	 * Also used as a long: the pushed feed's recommender, 20001, is this account.
	 */
	private static final String UIN = "20001";

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount(UIN);
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		// The engine must be bound before any activity is built.
		ReadInJoyLogicEngine.getInstance().init(ReadInJoyHelper.getAppInterface());
	}

	@After
	public void forgetSingletons() throws Exception {
		// Four static fields, fewer than the jobs tests clear, are nulled after each test.
		String[][] singletons = { { "com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine", "instance" },
				{ "com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher", "instance" },
				{ "com.tencent.qqreadinjoy.protocol.ReadInJoyMSFService", "instance" },
				{ "com.tencent.qqreadinjoy.common.ReadInJoyUtils", "mainHandler" } };
		for (String[] s : singletons) {
			Field f = Class.forName(s[0]).getDeclaredField(s[1]);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** The engine's loads run on its one thread; their answers come back on the main looper. */
	private static void finishEngineWork() throws Exception {
		// The engine keeps its executor in a private field, hence the reflection.
		Field executor = ReadInJoyLogicEngine.class.getDeclaredField("executor");
		executor.setAccessible(true);
		((ExecutorService) executor.get(ReadInJoyLogicEngine.getInstance())).submit(new Runnable() {
			public void run() {
			}
		}).get(10, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void personFeedsShowsMyFeedsOpensTheArticleAndDeletesAFeedAfterTheConfirm() throws Exception {
		PersonFeedsListActivity activity = Robolectric.buildActivity(PersonFeedsListActivity.class).setup().get();
		// Lets the load started during setup finish before any feeds are pushed in.
		finishEngineWork();
		assertEquals(activity.getString(R.string.person_feed_title), ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ChangeImageView).getVisibility());

		Feed feed = new Feed();
		feed.mFeedID = 888L;
		feed.mRecommendUin = 20001L;
		feed.mRecommendStatement = "Worth a read";
		feed.mArticleSubject = "My article";
		feed.mArticleUrl = "http://localhost/a";
		feed.mLikeList = new ArrayList();
		ArrayList feeds = new ArrayList();
		feeds.add(feed);
		// Delivers a one-feed list for uin 20001 as if the engine had fetched it; the looper idle
		// on the next line hands it to the screen.
		ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongListResult(true, 20001L, feeds, true, 0);
		ShadowLooper.idleMainLooper();

		FeedsListAdapter adapter = PersonFeedsListActivity.getFeedsAdapter(activity);
		assertEquals(1, adapter.getCount());
		ViewGroup list = PersonFeedsListActivity.getListView(activity);
		View row = adapter.getView(0, null, list);
		assertEquals("My article", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("Worth a read", ((TextView) row.findViewById(R.id.expandable_text)).getText().toString());
		// The delete button shows on a feed whose recommender is the signed-in account.
		assertEquals(View.VISIBLE, row.findViewById(R.id.delete_feed).getVisibility());

		// The mask over the article opens the article detail screen, passing the feed's
		// mArticleUrl as "url".
		row.findViewById(R.id.article_vg_mask).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity", started.getComponent().getClassName());
		assertEquals("http://localhost/a", started.getStringExtra("url"));

		row.findViewById(R.id.delete_feed).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		// dialogLeftBtn confirms the delete, after which the adapter holds no feeds.
		confirm.findViewById(R.id.dialogLeftBtn).performClick();
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void webScreenSetsUpItsPageWithThePluginsGoesBackInItsHistoryAndCallsThePageFromTheRightButton() {
		ReadInJoyWebViewActivity activity = Robolectric.buildActivity(ReadInJoyWebViewActivity.class).setup().get();
		// Any layout can host the page; setupWebView adds the web view to the root view, as
		// checked below.
		activity.setContentView(R.layout.readinjoy_person_feeds_header);
		ReadInJoyWebView webView = new ReadInJoyWebView(activity);
		activity.setupWebView(webView, activity.getRootView());
		// Three plug-ins are registered, and the engine's getPlugin(3) returns the third in the
		// list.
		assertEquals(3, activity.jsPlugins.size());
		assertEquals(activity.jsPlugins.get(2), webView.getPluginEngine().getPlugin(3));
		String userAgent = webView.getSettings().getUserAgentString();
		// Passing the string as the message prints the whole user agent if the check fails.
		assertTrue(userAgent, userAgent.contains(" QQ/6.5.3.2835"));
		assertEquals(activity.getRootView(), webView.getParent());

		webView.loadUrl("http://localhost/1");
		webView.loadUrl("http://localhost/2");
		// With a page in its history, back returns to the previous URL and onKeyDown reports the
		// key as handled.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("http://localhost/1", webView.getUrl());

		// The first argument names the script function. Clicking the button loads it as a
		// javascript: URL with an empty string argument.
		activity.setRightButton("shareArticle", "Share", null, false, 0, 0);
		TextView right = (TextView) activity.findViewById(R.id.ChangeTextView);
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals("Share", right.getText().toString());
		right.performClick();
		assertEquals("javascript:shareArticle(\"\");void(0);", webView.getUrl());
	}
}
