package com.tencent.qqreadinjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.PublicAccountBrowser;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qqreadinjoy.Feeds.FeedsListAdapter;
import com.tencent.qqreadinjoy.Feeds.PersonFeedsListActivity;
import com.tencent.qqreadinjoy.Feeds.PersonFeedsMergeDetailActivity;
import com.tencent.qqreadinjoy.Feeds.PersonFeedsMergeDetailActivity$FeedsMergeListAdapter;
import com.tencent.qqreadinjoy.Feeds.comment.OnFeedElementClickListener;
import com.tencent.qqreadinjoy.Feeds.comment.data.CellCommentInfo;
import com.tencent.qqreadinjoy.Feeds.comment.data.Comment;
import com.tencent.qqreadinjoy.Feeds.comment.view.CellCommentView;
import com.tencent.qqreadinjoy.detailspage.QQReadInjoyInputPopupWindow;
import com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;
import com.tencent.qqreadinjoy.widget.ReadInJoyWebView;
import com.tencent.qqreadinjoy.widget.ReadInJoyWebViewActivity;
import com.tencent.smtt.sdk.ValueCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import cooperation.readinjoy.ReadInJoyHelper;
import mqq.app.MobileQQ;

/** The read-in-joy plug-in's person feeds, web and article screens (004_com), opened as the plug-in opens them. */
@RunWith(RobolectricTestRunner.class)
public class ReadInJoyFeedsAndWebJobsTest {
	private static final String UIN = "20001";

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount(UIN);
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		ReadInJoyLogicEngine.getInstance().init(ReadInJoyHelper.getAppInterface());
	}

	@After
	public void forgetSingletons() throws Exception {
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
		ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongListResult(true, 20001L, feeds, true, 0);
		ShadowLooper.idleMainLooper();

		FeedsListAdapter adapter = PersonFeedsListActivity.getFeedsAdapter(activity);
		assertEquals(1, adapter.getCount());
		ViewGroup list = PersonFeedsListActivity.getListView(activity);
		View row = adapter.getView(0, null, list);
		assertEquals("My article", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("Worth a read", ((TextView) row.findViewById(R.id.expandable_text)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.delete_feed).getVisibility());

		row.findViewById(R.id.article_vg_mask).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity", started.getComponent().getClassName());
		assertEquals("http://localhost/a", started.getStringExtra("url"));

		row.findViewById(R.id.delete_feed).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.dialogLeftBtn).performClick();
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void webScreenSetsUpItsPageWithThePluginsGoesBackInItsHistoryAndCallsThePageFromTheRightButton() {
		ReadInJoyWebViewActivity activity = Robolectric.buildActivity(ReadInJoyWebViewActivity.class).setup().get();
		activity.setContentView(R.layout.readinjoy_person_feeds_header);
		ReadInJoyWebView webView = new ReadInJoyWebView(activity);
		activity.setupWebView(webView, activity.getRootView());
		assertEquals(3, activity.jsPlugins.size());
		assertEquals(activity.jsPlugins.get(2), webView.getPluginEngine().getPlugin(3));
		String userAgent = webView.getSettings().getUserAgentString();
		assertTrue(userAgent, userAgent.contains(" QQ/6.5.3.2835"));
		assertEquals(activity.getRootView(), webView.getParent());

		webView.loadUrl("http://localhost/1");
		webView.loadUrl("http://localhost/2");
		// the platform browser keeps the history of the pages it shows; under Robolectric no page
		// loads, so the two pages are put in its history as shown
		org.robolectric.shadows.ShadowWebView browser = shadowOf((android.webkit.WebView) ((android.view.ViewGroup) webView).getChildAt(0));
		assertEquals("http://localhost/2", browser.getLastLoadedUrl());
		browser.pushEntryToHistory("http://localhost/1");
		browser.pushEntryToHistory("http://localhost/2");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("http://localhost/1", webView.getUrl());

		activity.setRightButton("shareArticle", "Share", null, false, 0, 0);
		TextView right = (TextView) activity.findViewById(R.id.ChangeTextView);
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals("Share", right.getText().toString());
		right.performClick();
		assertEquals("javascript:shareArticle(\"\");void(0);", webView.getUrl());
	}

	@Test
	public void aFileThatThePagesChooserPicksIsHandedToThePage() {
		ReadInJoyWebViewActivity activity = Robolectric.buildActivity(ReadInJoyWebViewActivity.class).setup().get();
		final Uri[] picked = new Uri[1];
		// as the chrome client keeps the page's callback when it opens the chooser (request code 0)
		activity.fileCallback = new ValueCallback<Uri>() {
			public void onReceiveValue(Uri value) {
				picked[0] = value;
			}
		};
		activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		assertEquals(Uri.parse("content://media/external/images/1"), picked[0]);
	}

	@Test
	public void articleFromThePersonFeedsLoadsItsPageAndTheShareSheetCopiesItsLink() throws Exception {
		PersonFeedsListActivity feeds = Robolectric.buildActivity(PersonFeedsListActivity.class).setup().get();
		finishEngineWork();
		Feed feed = new Feed();
		feed.mFeedID = 889L;
		feed.mRecommendUin = 20001L;
		feed.mArticleSubject = "Read me";
		feed.mArticleUrl = "http://localhost/article?id=7";
		feed.mLikeList = new ArrayList();
		ArrayList list = new ArrayList();
		list.add(feed);
		ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongListResult(true, 20001L, list, true, 0);
		ShadowLooper.idleMainLooper();
		ViewGroup listView = PersonFeedsListActivity.getListView(feeds);
		PersonFeedsListActivity.getFeedsAdapter(feeds).getView(0, null, listView).findViewById(R.id.article_vg_mask).performClick();
		Intent started = shadowOf(feeds).getNextStartedActivity();

		ReadInJoyArticleDetailActivity article = Robolectric.buildActivity(ReadInJoyArticleDetailActivity.class, started).setup().get();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals("http://localhost/article?id=7&isReadInJoy=true", article.webView.getUrl());
		View more = article.findViewById(R.id.ChangeImageView);
		assertEquals(View.VISIBLE, more.getVisibility());

		more.performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		GridView secondRow = (GridView) sheet.findViewById(R.id.share_sheet_second_grid);
		assertEquals(3, secondRow.getAdapter().getCount());
		View copyLink = secondRow.getAdapter().getView(1, null, secondRow);
		assertEquals(article.getString(R.string.readinjoy_article_copy_link), ((TextView) ((ViewGroup) copyLink).getChildAt(1)).getText().toString());
		article.onItemClick(secondRow, copyLink, 1, 0);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(sheet.isShowing());
		ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://localhost/article?id=7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void theArticlesWvFlagsTakeTheirShareButtonsOffTheSheet() {
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity");
		intent.putExtra("url", "http://localhost/article?id=8&_wv=24");
		ReadInJoyArticleDetailActivity article = Robolectric.buildActivity(ReadInJoyArticleDetailActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		article.showActionSheet();
		GridView firstRow = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_sheet_first_grid);
		assertEquals(3, firstRow.getAdapter().getCount());
		assertEquals(article.getString(R.string.readinjoy_article_share_wechat), ((PublicAccountBrowser.ActionSheetItem) firstRow.getAdapter().getItem(0)).title);
	}

	/** WeChat gets the article once its link is shortened and its thumbnail fetched off the UI thread. */
	@Test
	public void anArticleSharedToWeChatGoesOutAfterItsLinksAreFetched() throws Exception {
		for (String type : new String[] {"text/plain", "image/*"}) {
			android.content.pm.ResolveInfo taker = new android.content.pm.ResolveInfo();
			taker.activityInfo = new android.content.pm.ActivityInfo();
			taker.activityInfo.packageName = "com.example.taker";
			taker.activityInfo.name = "Taker";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), taker);
		}
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity");
		intent.putExtra("url", "http://localhost/article?id=9");
		ReadInJoyArticleDetailActivity article = Robolectric.buildActivity(ReadInJoyArticleDetailActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		article.showActionSheet();
		GridView firstRow = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_sheet_first_grid);
		int wechat = 0;
		while (!article.getString(R.string.readinjoy_article_share_wechat).equals(((PublicAccountBrowser.ActionSheetItem) firstRow.getAdapter().getItem(wechat)).title)) {
			wechat++;
		}
		article.onItemClick(firstRow, firstRow.getAdapter().getView(wechat, null, firstRow), wechat, 0);

		Intent chooser = null;
		for (int i = 0; i < 100 && (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		Intent sent = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://localhost/article?id=9"));
	}

	/** A comment under a feed: its author's name takes taps apart from its text (the merged feeds' rows show comments so). */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCommentsAuthorNameAndItsTextTellTheListenerDifferentThings() {
		FeedComment feedComment = new FeedComment();
		feedComment.mCommentID = "c1";
		feedComment.mCommentUin = 30003L;
		feedComment.mContent = "A good read, thanks for sharing it";
		Comment comment = Comment.fromFeedComment(feedComment, ReadInJoyHelper.getAppInterface(), false);
		assertEquals("30003 : A good read, thanks for sharing it", comment.displayText);
		CellCommentInfo info = new CellCommentInfo();
		info.comments = new ArrayList<Comment>();
		info.comments.add(comment);

		CellCommentView view = new CellCommentView(RuntimeEnvironment.getApplication());
		assertFalse(view.bindComments(info, CellCommentInfo.TYPE_NORMAL, CellCommentView.STYLE_MAIN));
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertTrue(view.getMeasuredHeight() > 0);
		final ArrayList<Integer> clicks = new ArrayList<Integer>();
		view.setOnFeedElementClickListener(new OnFeedElementClickListener() {
			public void onElementClick(View v, int clickedCfg, Comment clickedCmt, Object tag) {
				clicks.add(clickedCfg);
			}

			public boolean onElementLongClick(int clickedCfg, Comment clickedCmt, View v) {
				return false;
			}

			public void onMenuClick(int menuId, Comment clickedCmt, CellCommentView v) {
			}
		});

		int y = view.getMeasuredHeight() / 2;
		tap(view, 3, y);
		tap(view, 1000, y);
		assertEquals(Arrays.asList(2, 4), clicks);
	}

	private static void tap(View view, float x, float y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void mergedFeedsShowTheArticleAndEachFriendsFeedWithItsCommentsAndReplyToAFriendsComment() throws Exception {
		// Two friends' stored feeds of one article on the friends' feeds list, the newer with a comment.
		EntityManager db = ReadInJoyHelper.getAppInterface().getReadInJoyEntityManagerFactory().createEntityManager();
		for (long uin = 30003L; uin <= 30004L; uin++) {
			Feed feed = new Feed();
			feed.mListUin = -1L;
			feed.mFeedID = uin + 900L;
			feed.mRecommendUin = uin;
			feed.mArticleID = "7001";
			feed.mArticleSubject = "One article";
			feed.mArticleUrl = "http://localhost/one";
			feed.mRecommendStatement = "Said by " + uin;
			feed.mPublishTime = 1700000000L - uin;
			db.persist(feed);
		}
		db.persist(new FeedComment(-1L, 30903L, "c9", 30004L, 100L, 0, "Agreed", null, -1L));
		// The friends' feeds list loads them and folds the feeds of one article into a group.
		ReadInJoyLogicEngine engine = ReadInJoyLogicEngine.getInstance();
		engine.requestFeedPage(-1L, 20);
		for (int i = 0; i < 250 && engine.getMergeFeeds(-1L, "7001") == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		Feed first = (Feed) engine.getMergeFeeds(-1L, "7001").get(0);
		FeedComment comment = (FeedComment) first.mCommentList.get(0);

		// As FeedsListHelper opens it from the friends' feeds.
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.tencent.qqreadinjoy.Feeds.PersonFeedsMergeDetailActivity");
		intent.putExtra("listUin", -1L);
		intent.putExtra("articleID", "7001");
		PersonFeedsMergeDetailActivity activity = Robolectric.buildActivity(PersonFeedsMergeDetailActivity.class, intent).setup().get();
		assertEquals(activity.getString(R.string.readinjoy_feeds_merge_title), ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(String.format(activity.getString(R.string.readinjoy_feeds_merge_singlefriend), 2), ((TextView) activity.findViewById(R.id.merge_title)).getText().toString());

		PersonFeedsMergeDetailActivity$FeedsMergeListAdapter adapter = PersonFeedsMergeDetailActivity.getMergeListAdapter(activity);
		assertEquals(2, adapter.getCount());
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.list);
		View row = adapter.getView(0, null, list);
		assertEquals("Said by 30003", ((TextView) row.findViewById(R.id.expandable_text)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.cell_comment_view).getVisibility());
		assertEquals(View.GONE, adapter.getView(1, null, list).findViewById(R.id.cell_comment_view).getVisibility());

		// A tap on a friend's comment opens the input to reply to that friend.
		adapter.onElementClick(row.findViewById(R.id.cell_comment_view), 4, Comment.fromFeedComment(comment, ReadInJoyHelper.getAppInterface(), true), null);
		QQReadInjoyInputPopupWindow input = activity.getInputPopupWindow();
		assertTrue(input.isShowing());
		assertEquals(String.format(activity.getString(R.string.readinjoy_feeds_comment_hint), "30004"), QQReadInjoyInputPopupWindow.getInputEditText(input).getHint().toString());
		input.dismiss();

		activity.findViewById(R.id.article_vg_horizontal_stub).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity", started.getComponent().getClassName());
		assertEquals("http://localhost/one", started.getStringExtra("url"));
	}
}
