package com.tencent.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import cannon.MoodFeed;
import cannon.QzoneFeed;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.qzone.handle.GetFeedListRequest;
import com.tencent.qqservice.sub.qzone.handle.QuoteBlogByIdRequest;
import com.tencent.sc.R;
import com.tencent.sc.adapter.FeedListOnItemClick;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.data.DataBase;
import com.tencent.sc.data.FriendFeed;
import com.tencent.sc.data.FriendFeedDAO;
import com.tencent.sc.data.RemindFeedDataDAO;
import com.tencent.sc.qzone.QZoneWupUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sc QZone feed tabs (the friends' feeds and the reminders), started with the
 * intent the tab host (MainActivity) gives them, showing the feeds kept in the sc database.
 */
@RunWith(RobolectricTestRunner.class)
public class ScFeedJobsTest {

	/** What the sc app does when an account signs in (ScAccountMgr): its database opens. */
	@Before
	public void signIn() {
		AccountInfo.uin = "10001";
		DataBase.getInstance(RuntimeEnvironment.getApplication());
		DataBase.init();
	}

	/** A mood as the feed service gets it: the MoodFeed packed under its name. */
	private static QzoneFeed mood(long uin, String nick, String text, int time) {
		MoodFeed mood = new MoodFeed();
		mood.mooduin = uin;
		mood.moodnick = nick;
		mood.mood = text;
		UniAttribute ua = new UniAttribute();
		ua.setEncodeName("utf8");
		ua.put("MoodFeed", mood);
		QzoneFeed feed = new QzoneFeed();
		feed.feedname = "MoodFeed";
		feed.opuin = uin;
		feed.opname = nick;
		feed.pubdate = time;
		feed.feeddata = ua.encode();
		return feed;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void qzoneTabShowsTheFriendsMoods() {
		FriendFeedDAO.getInstance().saveFeedInTransaction(mood(20001L, "Alice", "sunny day at the lake", 1700000000));
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), TabQzoneActivity.class).putExtra("page", "tab_qzone");
		TabQzoneActivity screen = Robolectric.buildActivity(TabQzoneActivity.class, tab).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.VISIBLE, screen.listView.getVisibility());
		assertEquals(1, screen.feedAdapter.getCount());
		View row = screen.feedAdapter.getView(0, null, screen.listView);
		assertEquals("Alice", text(row, R.id.ux_mood_nick));
		assertEquals("sunny day at the lake", text(row, R.id.ux_mood_content));

		// a pull that the system cancels leaves the list as it was before
		screen.listView.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 0, 0));
		screen.listView.onTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_MOVE, 10, 600, 0));
		assertFalse(screen.listView.isVerticalScrollBarEnabled());
		screen.listView.onTouchEvent(android.view.MotionEvent.obtain(0, 200, android.view.MotionEvent.ACTION_CANCEL, 10, 600, 0));
		assertTrue(screen.listView.isVerticalScrollBarEnabled());
	}

	/** A click on a mood that has replies opens its comments, with the latest comment. */
	@Test
	public void clickOnAMoodWithRepliesOpensItsComments() {
		QzoneFeed feed = mood(20001L, "Alice", "sunny day at the lake", 1700000000);
		MoodFeed mood = new MoodFeed();
		mood.mooduin = 20001L;
		mood.moodnick = "Alice";
		mood.mood = "sunny day at the lake";
		mood.replycount = 1;
		mood.cmt = "looks lovely";
		mood.cmtnick = "Bob";
		UniAttribute ua = new UniAttribute();
		ua.setEncodeName("utf8");
		ua.put("MoodFeed", mood);
		feed.feeddata = ua.encode();
		FriendFeedDAO.getInstance().saveFeedInTransaction(feed);
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), TabQzoneActivity.class).putExtra("page", "tab_qzone");
		TabQzoneActivity screen = Robolectric.buildActivity(TabQzoneActivity.class, tab).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View row = screen.feedAdapter.getView(0, null, screen.listView);
		final List<Message> opened = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				opened.add(Message.obtain(msg));
			}
		};

		// as the list clicks its first row, which comes after its pull-down header
		new FeedListOnItemClick(handler).onItemClick(screen.listView, row, 1, screen.listView.getAdapter().getItemId(1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, opened.size());
		assertEquals(943434, opened.get(0).what);
		assertEquals("looks lovely", opened.get(0).getData().getString("MOOD_TEXT"));
		assertEquals("Bob", opened.get(0).getData().getString("MOOD_USERNAME"));
	}

	@Test
	public void remindTabShowsTheFeedsAboutTheAccount() {
		// Bob commented on the account's mood
		QzoneFeed feed = mood(10001L, "Me", "trip photos are up", 1700000100);
		feed.opuin = 20002L;
		feed.opname = "Bob";
		MoodFeed mood = new MoodFeed();
		mood.mooduin = 10001L;
		mood.moodnick = "Me";
		mood.mood = "trip photos are up";
		mood.cmt = "thanks for the photos";
		mood.cmtnick = "Bob";
		mood.cmtuin = 20002L;
		UniAttribute ua = new UniAttribute();
		ua.setEncodeName("utf8");
		ua.put("MoodFeed", mood);
		feed.feeddata = ua.encode();
		RemindFeedDataDAO.getInstance().saveFeeds(Arrays.asList(feed));
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), TabRemindActivity.class).putExtra("page", "tab_remind");
		TabRemindActivity screen = Robolectric.buildActivity(TabRemindActivity.class, tab).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.VISIBLE, screen.listView.getVisibility());
		assertEquals(1, screen.feedAdapter.getCount());
		View row = screen.feedAdapter.getView(0, null, screen.listView);
		assertEquals("Bob", text(row, R.id.ux_mood_nick));
		assertEquals("thanks for the photos", text(row, R.id.ux_mood_content));
		assertEquals("我的说说：trip photos are up", text(row, R.id.ux_rx_re_text_prefix));
	}

	@Test
	public void postButtonOfTheQzoneTabOpensTheMoodPageWhichSendsTheText() {
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), TabQzoneActivity.class).putExtra("page", "tab_qzone");
		TabQzoneActivity qzone = Robolectric.buildActivity(TabQzoneActivity.class, tab).setup().get();
		qzone.titleView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(qzone).getNextStartedActivity();
		assertEquals(QZonePublishMoodActivity.class.getName(), started.getComponent().getClassName());

		QZonePublishMoodActivity page = Robolectric.buildActivity(QZonePublishMoodActivity.class, started).setup().get();
		TextView submit = (TextView) page.findViewById(R.id.sc_mood_submit);
		assertFalse(submit.isClickable());
		page.contentEdit.setText("hello from the lake");
		assertTrue(submit.isClickable());
		submit.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.uploadInProgress);
		assertTrue(page.tipDialog.isShowing());
		assertEquals(page.getString(R.string.sc_mood_sending), page.statusText.getText().toString());
	}

	@Test
	public void qcenterServiceSendsTheQzoneTabsFeedRequest() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), QCenterService.class).putExtra("direct", true);
		QCenterService service = Robolectric.buildService(QCenterService.class, start).create().get();
		assertSame(service, QCenterService.getInstance());

		List<ToServiceMsg> sent = new ArrayList<ToServiceMsg>();
		SendHandler sendHandler = sendingInto(sent, service);
		ToServiceMsg request = new ToServiceMsg("qcenter.service", "10001", "QzoneService.FSgetFriendFeedV2");
		request.extraData.putLong("targetUin", 10001L);
		request.extraData.putInt("ps", 30);
		new RequestRunnable(service, request, sendHandler).run();

		assertEquals(1, sent.size());
		assertEquals("QzoneService.FSgetFriendFeedV2", sent.get(0).serviceCmd);
		assertTrue(sent.get(0).getWupBuffer().length > 0);
	}

	/** The own feed list's reply with no new feeds is a success, and its feed time is kept. */
	@Test
	public void emptyOwnFeedListIsASuccessAndKeepsItsTime() {
		UniAttribute cannon = new UniAttribute();
		cannon.setEncodeName("utf-8");
		cannon.put("ret", Integer.valueOf(0));
		cannon.put("total", Integer.valueOf(0));
		cannon.put("lastfeedtime", Integer.valueOf(1700000300));
		cannon.put("feedlist", new ArrayList<QzoneFeed>());
		UniPacket packet = new UniPacket();
		packet.setEncodeName("utf-8");
		packet.setServantName("FeedServer");
		packet.setFuncName("getFeedList");
		packet.put("cannon", cannon.encode());
		FromServiceMsg reply = new FromServiceMsg("10001", "QzoneService.getFeedList");
		reply.resultCode = 1000;
		reply.putWupBuffer(QZoneWupUtils.makeWupBuff(packet.encode()));

		FromServiceMsg result = new GetFeedListRequest().handleRecvData(reply);

		assertEquals(1000, result.resultCode);
		assertEquals(1700000300, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getInt("myFeedTimeStamp", 0));
	}

	/** Quoting a blog names its source account, also one past the int range. */
	@Test
	public void quoteBlogRequestNamesItsSourceAccount() throws Exception {
		List<ToServiceMsg> sent = new ArrayList<ToServiceMsg>();
		SendHandler sendHandler = sendingInto(sent, null);
		ToServiceMsg request = new ToServiceMsg("qcenter.service", "10001", "QzoneService.quoteBlogById");
		request.extraData.putString("fromUin", "3000000001");
		request.extraData.putInt("blogid", 7);
		request.extraData.putString("category", "diary");
		new QuoteBlogByIdRequest().sendRequest(sendHandler, request, null);

		UniPacket packet = new UniPacket();
		packet.setEncodeName("utf-8");
		packet.decode(QZoneWupUtils.getWupBuff(sent.get(0).getWupBuffer()));
		UniAttribute cannon = new UniAttribute();
		cannon.setEncodeName("utf-8");
		cannon.decode((byte[]) packet.get("cannon"));
		assertEquals(Long.valueOf(3000000001L), cannon.get("fromUin"));
	}

	/** A stored row becomes the view feed the binder reads: sender, time, key, and the kind from its name. */
	@Test
	public void feedRowsMapOntoTheViewFeedsNamesAndKinds() {
		FriendFeed row = new FriendFeed(mood(20003L, "Carol", "x", 1700000200));
		com.tencent.sc.adapter.QZoneViewFeed view = com.tencent.sc.adapter.FeedListAdapter.createViewFeed(row);
		assertEquals(20003L, view.senderUin);
		assertEquals("Carol", view.senderName);
		assertEquals(1700000200, view.timestamp);
		assertEquals(row.feedId, view.extra);
		assertEquals(3, view.flag);
		assertEquals("x", view.moodFeed.mood);

		row.feedName = "MoreFeed";
		assertEquals(11, com.tencent.sc.adapter.FeedListAdapter.createViewFeed(row).flag);
		row.feedName = "NoSuchFeed";
		assertEquals(0, com.tencent.sc.adapter.FeedListAdapter.createViewFeed(row).flag);
	}

	/** Only QZone emoticons the app has no image for are fetched as sign icons. */
	@Test
	public void signEmoticonsAreTheOnesWithoutAnImage() {
		assertFalse(com.tencent.sc.utils.EmoWindow.isSign("[em]e100[/em]"));
		assertTrue(com.tencent.sc.utils.EmoWindow.isSign("[em]e10033[/em]"));
		assertFalse(com.tencent.sc.utils.EmoWindow.isSign("[em]abc[/em]"));
		assertEquals("see  now", com.tencent.sc.utils.EmoWindow.fiterUrl_Emails("see http://a.b/c now"));
	}

	/** A send handler that keeps each request it is handed in sent. */
	private static SendHandler sendingInto(final List<ToServiceMsg> sent, QCenterService service) {
		return new SendHandler(0, service) {
			@Override
			public int onSendResult(ToServiceMsg msg) {
				sent.add(msg);
				return 0;
			}
		};
	}
}
