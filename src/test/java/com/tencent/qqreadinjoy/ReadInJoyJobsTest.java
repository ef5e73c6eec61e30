package com.tencent.qqreadinjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.selectmember.SelectMemberForReadJoyActivity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qqreadinjoy.Feeds.FeedDetailActivity;
import com.tencent.qqreadinjoy.Feeds.MentionedActivity;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedsCommentCacheHelper;
import com.tencent.qqreadinjoy.authorize.FeedsAuthorizeActivity;
import com.tencent.qqreadinjoy.authorize.ReadInJoyFormSwitchItem;
import com.tencent.qqreadinjoy.authorize.SelectedFriendListActivity;
import com.tencent.qqreadinjoy.authorize.SetFriendAuthorizeActivity;
import com.tencent.qqreadinjoy.channel.ChangeLocalChannelActivity;
import com.tencent.qqreadinjoy.channel.LocalChannel;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import cooperation.readinjoy.ReadInJoyHelper;
import cooperation.readinjoy.content.ReadInJoyDataProvider;
import mqq.app.MobileQQ;

/** The read-in-joy plug-in's jobs (004_com), opened as the plug-in opens them, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReadInJoyJobsTest {
	private static final String UIN = "20001";

	/** The host signed in; the plug-in's runtime joins it, and its engine starts as the main screen starts it. */
	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount(UIN);
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		ReadInJoyLogicEngine.getInstance().init(ReadInJoyHelper.getAppInterface());
	}

	/** The plug-in's singletons belong to one app: a test's app does not reach the next. */
	@After
	public void forgetSingletons() throws Exception {
		String[][] singletons = { { "com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine", "instance" },
				{ "com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher", "instance" },
				{ "com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngineEventDispatcher", "instance" },
				{ "com.tencent.qqreadinjoy.protocol.ReadInJoyMSFService", "instance" },
				{ "com.tencent.qqreadinjoy.engine.channel.SpecialChannelFilter", "instance" },
				{ "com.tencent.qqreadinjoy.common.ReadInJoyUtils", "mainHandler" } };
		for (String[] s : singletons) {
			Field f = Class.forName(s[0]).getDeclaredField(s[1]);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Test
	public void videoPlayerActivityShowsItsFullScreenPlayerFrame() {
		ReadInJoyVideoPlayerActivity activity = Robolectric.buildActivity(ReadInJoyVideoPlayerActivity.class).setup().get();
		assertNotNull(activity.findViewById(R.id.video_layout));
		assertTrue((activity.getWindow().getAttributes().flags & 1024) != 0);
		// its base screen works with the plug-in's runtime of the signed-in host account
		ReadInJoyAppInterface app = activity.getAppInterface();
		assertSame(ReadInJoyHelper.getAppInterface(), app);
		assertEquals(UIN, app.getAccount());
		assertEquals(UIN, activity.getAppInterfaceProxy().getAccount());
	}

	@Test
	public void feedsAuthorizeListsTheSettingsAndOpensTheFriendsOfTheOneClicked() {
		FeedsAuthorizeActivity activity = Robolectric.buildActivity(FeedsAuthorizeActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv);
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(activity.getString(R.string.readinjoy_authorize_dont_show_my_feed_to_other), list.getAdapter().getItem(0));
		ReadInJoyLogicEngine.getInstance().setHideOtherFeedUin(30003L, true);
		activity.onItemClick(list, null, 1, 1L);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectedFriendListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(SelectedFriendListActivity.TYPE_HIDE_OTHER_FEED, started.getIntExtra(SelectedFriendListActivity.KEY_BUSINESS_TYPE, -1));
		assertEquals("30003", started.getStringArrayListExtra(SelectedFriendListActivity.KEY_SELECTED_UINS).get(0));

		// the friends screen opens on the title base: its list below the title bar, the default back text
		SelectedFriendListActivity friends = Robolectric.buildActivity(SelectedFriendListActivity.class, started).setup().get();
		ViewGroup root = friends.getRootView();
		View content = root.getChildAt(root.getChildCount() - 1);
		assertEquals(R.id.baseTopTitleBar, ((RelativeLayout.LayoutParams) content.getLayoutParams()).getRules()[RelativeLayout.BELOW]);
		assertEquals(friends.getString(R.string.back), ((TextView) friends.findViewById(R.id.BackTextView)).getText().toString());
	}

	@Test
	public void selectedFriendListShowsTheFriendsAndDeletingOneTakesItOffTheSetting() {
		ReadInJoyLogicEngine engine = ReadInJoyLogicEngine.getInstance();
		ArrayList<String> uins = new ArrayList<String>();
		uins.add("30003");
		uins.add("30004");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectedFriendListActivity.class)
				.putStringArrayListExtra(SelectedFriendListActivity.KEY_SELECTED_UINS, uins)
				.putExtra(SelectedFriendListActivity.KEY_BUSINESS_TYPE, SelectedFriendListActivity.TYPE_HIDE_OTHER_FEED);
		SelectedFriendListActivity activity = Robolectric.buildActivity(SelectedFriendListActivity.class, intent).setup().get();
		assertEquals(activity.getString(R.string.readinjoy_authorize_dont_show_other_feed),
				((TextView) activity.findViewById(R.id.title)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.friend_list);
		assertEquals(2 + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("30003", ((TextView) row.findViewById(R.id.name)).getText().toString());
		engine.setHideOtherFeedUin(30003L, true);
		row.findViewById(R.id.delete).performClick();
		assertFalse(engine.isFriendFeedHidden(30003L));
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		activity.findViewById(R.id.add_friend).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectMemberForReadJoyActivity.class.getName(), picker.getComponent().getClassName());
		assertEquals("30004", picker.getStringArrayListExtra("param_uins_selected_default").get(0));
	}

	@Test
	public void setFriendAuthorizeShowsAndChangesTheFriendsTwoSettings() {
		ReadInJoyLogicEngine engine = ReadInJoyLogicEngine.getInstance();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetFriendAuthorizeActivity.class)
				.putExtra("RecommendUin", 30005L);
		SetFriendAuthorizeActivity activity = Robolectric.buildActivity(SetFriendAuthorizeActivity.class, intent).setup().get();
		ReadInJoyFormSwitchItem mine = (ReadInJoyFormSwitchItem) activity.findViewById(R.id.dontshowmyfeedtoher);
		ReadInJoyFormSwitchItem his = (ReadInJoyFormSwitchItem) activity.findViewById(R.id.ontshowhisfeed);
		assertFalse(mine.isChecked());
		assertFalse(his.isChecked());
		assertEquals(activity.getString(R.string.readinjoy_authorize_dont_show_his_feed), ((TextView) his.getChildAt(0)).getText().toString());
		his.getSwitch().setChecked(true);
		mine.getSwitch().setChecked(true);
		assertTrue(engine.isFriendFeedHidden(30005L));
		assertTrue(engine.isMyFeedHiddenFrom(30005L));
	}

	@Test
	public void changeLocalChannelListsTheStoredCitiesAndPuttingOneInPlaceOfTheLocalChannelCloses() {
		ReadInJoyLogicEngine engine = ReadInJoyLogicEngine.getInstance();
		engine.updateChannel(0, "Top");
		engine.updateChannel(20001, "Shenzhen");
		engine.saveMyChannelIds(Arrays.asList(0, 20001));
		String cities = "<Cities><CityCountLimit>1</CityCountLimit><CountryRegion Name=\"China\" Code=\"1\">"
				+ "<State Name=\"Guangdong\" Code=\"44\" ChannelID=\"20000\" InUse=\"0\">"
				+ "<City Name=\"\u6df1\u5733\" Code=\"3\" ChannelID=\"20001\" InUse=\"1\" />"
				+ "<City Name=\"\u5e7f\u5dde\" Code=\"1\" ChannelID=\"20002\" InUse=\"1\" />"
				+ "</State></CountryRegion></Cities>";
		ContentValues row = new ContentValues();
		row.put("common_key", "LocalChannelCity");
		row.put("common_content", cities);
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(ReadInJoyDataProvider.CONTENT_URI.buildUpon().appendQueryParameter("uin", UIN).build(), row);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeLocalChannelActivity.class)
				.putExtra("LocalChannelID", 20001);
		ChangeLocalChannelActivity activity = Robolectric.buildActivity(ChangeLocalChannelActivity.class, intent).setup().get();
		assertEquals(activity.getString(R.string.readinjoy_change_local_city), ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(2, activity.adapter.getCount());
		assertEquals("\u5e7f\u5dde", ((LocalChannel) activity.adapter.getItem(0)).name);
		assertEquals(1, activity.adapter.getSectionPosition("S"));
		assertEquals(null, activity.findViewById(R.id.change_local_channel_index_view_stub));
		ListView list = (ListView) activity.findViewById(R.id.change_local_channel_list);
		View city = activity.adapter.getView(0, null, list);
		assertEquals("\u5e7f\u5dde", ((TextView) city.findViewById(R.id.change_local_channel_text)).getText().toString());

		activity.onItemClick(null, city, 0, 0L);
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(20001, result.getIntExtra("ChangeBeforeChannelID", -1));
		assertEquals(20002, result.getIntExtra("ChangeAfterChannelID", -1));
		assertEquals(Arrays.asList(0, 20002), engine.getLocalChannelIds());
	}

	@Test
	public void changeLocalChannelListsEachStateCityAndRegionOnce() {
		String cities = "<Cities><CityCountLimit>1</CityCountLimit><CountryRegion Name=\"China\" Code=\"1\">"
				+ "<State Name=\"\u5e7f\u4e1c\" Code=\"44\" ChannelID=\"20000\" InUse=\"1\">"
				+ "<City Name=\"\u6df1\u5733\" Code=\"3\" ChannelID=\"20001\" InUse=\"1\">"
				+ "<Region Name=\"\u5357\u5c71\" Code=\"5\" ChannelID=\"20003\" InUse=\"1\" />"
				+ "</City></State></CountryRegion></Cities>";
		ContentValues row = new ContentValues();
		row.put("common_key", "LocalChannelCity");
		row.put("common_content", cities);
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(ReadInJoyDataProvider.CONTENT_URI.buildUpon().appendQueryParameter("uin", UIN).build(), row);

		ChangeLocalChannelActivity activity = Robolectric.buildActivity(ChangeLocalChannelActivity.class).setup().get();
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			names.add(((LocalChannel) activity.adapter.getItem(i)).name);
		}
		java.util.Collections.sort(names);
		assertEquals(Arrays.asList("\u5357\u5c71", "\u5e7f\u4e1c", "\u6df1\u5733"), names);
	}

	@Test
	public void mentionedListsTheCommentsAndLikesOfMyFeedsAndOpensTheFeedOfTheOneClicked() throws Exception {
		Uri mine = ReadInJoyDataProvider.FEEDS_MSG_URI.buildUpon().appendQueryParameter("uin", UIN).build();
		ContentValues comment = new ContentValues();
		comment.put("notifyType", 11);
		comment.put("pushTime", 200);
		comment.put("feedsOwner", 20001L);
		comment.put("feedsID", 777L);
		comment.put("feedsSubject", "My article");
		comment.put("commentUin", 30007L);
		comment.put("commentInfo", "Nice");
		ContentValues like = new ContentValues(comment);
		like.put("notifyType", 12);
		like.put("pushTime", 100);
		like.put("likeUin", 30008L);
		RuntimeEnvironment.getApplication().getContentResolver().delete(mine, null, null);
		RuntimeEnvironment.getApplication().getContentResolver().insert(mine, comment);
		RuntimeEnvironment.getApplication().getContentResolver().insert(mine, like);

		MentionedActivity activity = Robolectric.buildActivity(MentionedActivity.class).setup().get();
		Field executor = MentionedActivity.class.getDeclaredField("executor");
		executor.setAccessible(true);
		ExecutorService loads = (ExecutorService) executor.get(activity);
		loads.shutdown();
		assertTrue(loads.awaitTermination(10, TimeUnit.SECONDS));
		ShadowLooper.idleMainLooper();

		assertEquals(activity.getString(R.string.qqreadinjoy_my_messages), ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(2, activity.adapter.getCount());
		View row = activity.adapter.getView(0, null, activity.listView);
		assertEquals("Nice", ((TextView) row.findViewById(R.id.comment_text)).getText().toString());
		assertEquals("My article", ((TextView) row.findViewById(R.id.origin_text)).getText().toString());
		View liked = activity.adapter.getView(1, null, activity.listView);
		assertEquals(View.VISIBLE, liked.findViewById(R.id.praise_image).getVisibility());
		assertEquals(View.GONE, liked.findViewById(R.id.comment_text).getVisibility());

		activity.onItemClick(null, row, 0, 0L);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.qqreadinjoy.Feeds.FeedDetailActivity", started.getComponent().getClassName());
		assertEquals(777L, started.getLongExtra("FeedID", -1L));
		assertEquals(20001L, started.getLongExtra("RecommendUin", -1L));
	}

	@Test
	public void feedDetailShowsTheFeedWithItsLikesAndCommentsAndTakesALikeAndAComment() throws Exception {
		// a friend's stored feed with one like and one comment, loaded as the friend's feed list loads it
		Feed stored = new Feed();
		stored.mListUin = 30003L;
		stored.mFeedID = 777L;
		stored.mRecommendUin = 30003L;
		stored.mRecommendStatement = "Worth a read";
		stored.mArticleSubject = "My article";
		stored.mSiteName = "Daily";
		stored.mPublishTime = 1700000000L;
		stored.mLikeStorage = "30004";
		EntityManager db = ReadInJoyHelper.getAppInterface().getReadInJoyEntityManagerFactory().createEntityManager();
		db.persist(stored);
		db.persist(new FeedComment(30003L, 777L, "c1", 30004L, 100L, 0, "Nice", null, -1L));
		ReadInJoyLogicEngine engine = ReadInJoyLogicEngine.getInstance();
		engine.requestFeedPage(30003L, 20);
		for (int i = 0; i < 250 && engine.getFeed(30003L, 777L) == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		Feed feed = engine.getFeed(30003L, 777L);
		assertNotNull(feed);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class)
				.putExtra("RecommendUin", 30003L).putExtra("FeedID", 777L);
		FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
		assertEquals("Worth a read", ((TextView) activity.findViewById(R.id.expandable_text)).getText().toString());
		View article = activity.findViewById(R.id.article_vg);
		assertEquals("My article", ((TextView) article.findViewById(R.id.title)).getText().toString());
		assertEquals("Daily", ((TextView) article.findViewById(R.id.site)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.delete_feed).getVisibility());
		assertEquals("1", ((TextView) activity.findViewById(R.id.like_count)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.feed_detail_list);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("Nice", ((TextView) row.findViewById(R.id.comment_text)).getText().toString());

		activity.findViewById(R.id.like_layout).performClick();
		assertEquals("2", ((TextView) activity.findViewById(R.id.like_count)).getText().toString());
		assertEquals(Long.valueOf(UIN), feed.mLikeList.get(0));

		assertEquals(View.VISIBLE, activity.findViewById(R.id.feed_input_view).getVisibility());
		((TextView) activity.findViewById(R.id.input)).setText("Agreed");
		activity.findViewById(R.id.send_btn).performClick();
		assertEquals(2, feed.mCommentList.size());
		assertEquals("Agreed", ((FeedComment) feed.mCommentList.get(1)).mContent);
		assertEquals("2", ((TextView) activity.findViewById(R.id.comment_count)).getText().toString());
	}

	@Test
	public void feedDetailTakesTheLikeHeaderOffWhenTheOnlyLikeIsTakenBack() throws Exception {
		Feed stored = new Feed();
		stored.mListUin = 30003L;
		stored.mFeedID = 778L;
		stored.mRecommendUin = 30003L;
		stored.mPublishTime = 1700000000L;
		stored.mLikeStorage = UIN;
		ReadInJoyHelper.getAppInterface().getReadInJoyEntityManagerFactory().createEntityManager().persist(stored);
		ReadInJoyLogicEngine engine = ReadInJoyLogicEngine.getInstance();
		engine.requestFeedPage(30003L, 20);
		for (int i = 0; i < 250 && engine.getFeed(30003L, 778L) == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull(engine.getFeed(30003L, 778L));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class)
				.putExtra("RecommendUin", 30003L).putExtra("FeedID", 778L);
		FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.feed_detail_list);
		assertEquals(2, list.getHeaderViewsCount());

		activity.findViewById(R.id.like_layout).performClick();
		assertEquals("0", ((TextView) activity.findViewById(R.id.like_count)).getText().toString());
		assertEquals(1, list.getHeaderViewsCount());
	}

	@Test
	public void mentionedDropsItsMoreFooterWhenNoOlderMessagesRemain() throws Exception {
		MentionedActivity activity = Robolectric.buildActivity(MentionedActivity.class).setup().get();
		Field executor = MentionedActivity.class.getDeclaredField("executor");
		executor.setAccessible(true);
		ExecutorService loads = (ExecutorService) executor.get(activity);
		activity.onLoadMore(activity.listView);
		loads.shutdown();
		assertTrue(loads.awaitTermination(10, TimeUnit.SECONDS));
		ShadowLooper.idleMainLooper();
		assertFalse(activity.hasMore);
		assertFalse(activity.footerAdded);
		assertEquals(0, activity.listView.getFooterViewsCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
	}

	@Test
	public void feedsMessagesAreKeptForEachAccountApart() {
		Uri mine = ReadInJoyDataProvider.FEEDS_MSG_URI.buildUpon().appendQueryParameter("uin", UIN).build();
		Uri other = ReadInJoyDataProvider.FEEDS_MSG_URI.buildUpon().appendQueryParameter("uin", "20002").build();
		ContentValues values = new ContentValues();
		values.put("notifyType", 12);
		values.put("feedsID", 555L);
		values.put("likeUin", 30006L);
		assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().insert(mine, values));
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(mine, null, "notifyType in (11,12)", null, "pushTime DESC LIMIT 5");
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals(30006L, cursor.getLong(cursor.getColumnIndex("likeUin")));
		cursor.close();
		Cursor none = RuntimeEnvironment.getApplication().getContentResolver().query(other, null, null, null, null);
		assertEquals(0, none.getCount());
		none.close();
	}

	@Test
	public void commentDraftsKeepTheFiveLatestAndComeBackAfterSaving() {
		FeedsCommentCacheHelper drafts = new FeedsCommentCacheHelper();
		for (int i = 1; i <= 6; i++) {
			drafts.putCache("feed" + i, "draft " + i);
		}
		drafts.putCache("feed6", "");
		drafts.saveCache();
		FeedsCommentCacheHelper again = new FeedsCommentCacheHelper();
		again.loadCache();
		assertEquals(null, again.getCacheContent("feed1"));
		assertEquals("draft 2", again.getCacheContent("feed2"));
		assertEquals(null, again.getCacheContent("feed6"));
		ShadowLooper.idleMainLooper();
	}
}
