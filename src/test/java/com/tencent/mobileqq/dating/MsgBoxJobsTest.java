package com.tencent.mobileqq.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.pb.ByteStringMicro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import tencent.im.oidb.cmd0x86f.oidb_0x86f$UserInteractState;
import tencent.im.oidb.cmd0x875.oidb_0x875$UserFollowState;
import unnamed.ConcernedListLoadCallback;
import unnamed.FeedPageRequestObserver;

/** The dating message box's lists: what followed users did, and what others did to the user's posts. */
@RunWith(RobolectricTestRunner.class)
public class MsgBoxJobsTest {
	private static oidb_0x875$UserFollowState state(long seq, long uin, String nick) {
		oidb_0x875$UserFollowState s = new oidb_0x875$UserFollowState();
		s.uint64_seq.set(seq);
		s.uint32_state_type.set(11);
		s.uint64_time.set(System.currentTimeMillis() / 1000L);
		s.bytes_op_txt.set(ByteStringMicro.copyFromUtf8("发表了动态"));
		s.bytes_from.set(ByteStringMicro.copyFromUtf8("来自附近"));
		s.msg_userinfo.uint64_uin.set(uin);
		s.msg_userinfo.bytes_nick_name.set(ByteStringMicro.copyFromUtf8(nick));
		s.msg_details.bytes_title.set(ByteStringMicro.copyFromUtf8("周末爬山"));
		return s;
	}

	/**
	 * The footer asks the back end for a page (the stand-in fails it and the footer offers it
	 * again); a page shows its rows and, being the last, the "no more" tip; a pull refresh asks from
	 * seq 0 and its failure keeps them; a row's menu hides its
	 * feed; its face opens the person's nearby profile.
	 */
	@Test
	public void thePageShowsAndARowHidesOrOpensItsProfile() throws Exception {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount("40051");
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		MsgBoxConcernedListActivity screen = Robolectric.buildActivity(MsgBoxConcernedListActivity.class).setup().get();
		assertNotNull(screen.findViewById(R.id.msgbox_concerned_listview));
		TextView footerText = (TextView) screen.loadingFooter.findViewById(R.id.msgbox_footer_text);

		screen.loadingFooter.performClick();
		assertTrue(screen.loading);
		assertEquals(screen.getString(R.string.msgbox_loading), footerText.getText().toString());
		long end = System.currentTimeMillis() + 5000L;
		while (screen.loading && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(20L);
		}
		assertFalse("the failed answer did not end the load", screen.loading);
		assertEquals(screen.getString(R.string.msgbox_load_more), footerText.getText().toString());
		assertEquals(0, screen.adapter.getCount());

		List<oidb_0x875$UserFollowState> page = new ArrayList<oidb_0x875$UserFollowState>();
		page.add(state(7L, 30101L, "Ann"));
		page.add(state(8L, 30102L, "Bob"));
		new ConcernedListLoadCallback(screen).onResult(true, page, 9L, true, new Bundle());
		assertEquals(2, screen.adapter.getCount());
		assertEquals(9L, screen.lastSeq);
		assertEquals(View.VISIBLE, screen.noMoreTips.getVisibility());
		assertEquals(View.GONE, screen.loadingFooter.getVisibility());
		View row = screen.adapter.getView(0, null, screen.mListView);
		assertEquals("Ann", ((TextView) row.findViewById(R.id.msgbox_concern_nick)).getText().toString());
		assertEquals("发表了动态", ((TextView) row.findViewById(R.id.msgbox_concern_op)).getText().toString());
		assertEquals("周末爬山", ((TextView) row.findViewById(R.id.msgbox_concern_title)).getText().toString());

		// A pull refresh asks again from seq 0; its failure keeps the rows shown.
		assertTrue(screen.onViewCompleteVisableAndReleased(0, screen.pullRfHeader, screen.mListView));
		assertEquals(0L, screen.lastSeq);
		waitWhile(() -> screen.loading);
		assertFalse(screen.refreshing);
		assertEquals(2, screen.adapter.getCount());

		row.findViewById(R.id.msgbox_concern_delete).performClick();
		PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		((android.view.ViewGroup) menu.getContentView()).getChildAt(0).performClick();
		assertFalse(menu.isShowing());
		assertEquals(1, screen.adapter.getCount());
		assertEquals(1, screen.adapter.getRawStates().size());

		View bobRow = screen.adapter.getView(0, null, screen.mListView);
		bobRow.findViewById(R.id.msgbox_concern_face).performClick();
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq.nearby.profilecard.NearbyPeopleProfileActivity", profile.getComponent().getClassName());
		assertEquals("30102", ((ProfileActivity.AllInOne) profile.getParcelableExtra("AllInOne")).uin);
		assertEquals(34, profile.getIntExtra("frome_where", 0));
	}

	private static oidb_0x86f$UserInteractState interaction(long seq, long uin, String nick, String text) {
		oidb_0x86f$UserInteractState s = new oidb_0x86f$UserInteractState();
		s.uint64_seq.set(seq);
		s.uint32_state_type.set(2);
		s.uint64_time.set(System.currentTimeMillis() / 1000L);
		s.msg_userinfo.uint64_uin.set(uin);
		s.msg_userinfo.bytes_nick_name.set(ByteStringMicro.copyFromUtf8(nick));
		s.msg_details.msg_common_details.bytes_content_txt2.set(ByteStringMicro.copyFromUtf8(text));
		s.msg_details.msg_common_details.setHasFlag(true);
		return s;
	}

	private static void waitWhile(java.util.concurrent.Callable<Boolean> busy) throws Exception {
		long end = System.currentTimeMillis() + 5000L;
		while (busy.call() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(20L);
		}
	}

	/**
	 * The feed screen asks for the newest page on opening (the stand-in fails it); a page shows its
	 * rows; a row's swipe-menu button deletes it, its avatar opens the profile; the rows shown are
	 * kept for the next opening.
	 */
	@Test
	public void theFeedShowsItsPageAndKeepsItForTheNextOpening() throws Exception {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount("40052");
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		org.robolectric.android.controller.ActivityController<MsgBoxFeedActivity> controller = Robolectric.buildActivity(MsgBoxFeedActivity.class).setup();
		final MsgBoxFeedActivity screen = controller.get();
		waitWhile(() -> org.robolectric.shadows.ShadowToast.shownToastCount() == 0);
		assertEquals("the newest page was not asked for, or its failure not told", 1, org.robolectric.shadows.ShadowToast.shownToastCount());
		assertFalse("the failed answer did not end the load", screen.isLoading);
		assertEquals(0, screen.feedAdapter.getCount());

		List<oidb_0x86f$UserInteractState> page = new ArrayList<oidb_0x86f$UserInteractState>();
		page.add(interaction(21L, 30201L, "Cai", "赞了你的动态"));
		page.add(interaction(22L, 30202L, "Dan", "评论了你"));
		new FeedPageRequestObserver(screen, 0L).onResult(true, page, 23L, false, null);
		assertEquals(2, screen.feedAdapter.getCount());
		assertEquals(View.VISIBLE, screen.loadMoreView.getVisibility());
		View row = screen.feedAdapter.getView(0, null, screen.feedListView);
		assertEquals("Cai", ((TextView) row.findViewById(R.id.msgbox_feed_nick)).getText().toString());
		assertEquals("赞了你的动态", ((TextView) row.findViewById(R.id.msgbox_feed_content)).getText().toString());

		row.findViewById(R.id.msgbox_feed_delete).performClick();
		assertEquals(1, screen.feedAdapter.getCount());
		assertEquals(1, screen.rawFeedStates.size());
		View danRow = screen.feedAdapter.getView(0, null, screen.feedListView);
		danRow.findViewById(R.id.msgbox_feed_avatar).performClick();
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq.nearby.profilecard.NearbyPeopleProfileActivity", profile.getComponent().getClassName());
		assertEquals("30202", ((ProfileActivity.AllInOne) profile.getParcelableExtra("AllInOne")).uin);

		controller.pause().stop();
		// The stop saves the rows on a pool thread: the next opening comes once they are kept.
		final List<?>[] kept = new List<?>[1];
		waitWhile(() -> {
			MsgBoxProtocol.getInteractStates(screen.app, states -> kept[0] = states);
			return kept[0] == null || kept[0].isEmpty();
		});
		final MsgBoxFeedActivity again = Robolectric.buildActivity(MsgBoxFeedActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(1, again.feedAdapter.getCount());
		assertEquals(22L, ((MsgBoxFeedActivity$MsgBoxFeedItem) again.feedItems.get(0)).seq);
	}

	/** A tribe interaction's plain second line goes before its parsed one; a fresh-news one falls back to its comment's rich text. */
	@Test
	public void interactionTextsComeFromTheirKindsFields() {
		MsgBoxFeedActivity screen = Robolectric.buildActivity(MsgBoxFeedActivity.class).get();
		oidb_0x86f$UserInteractState tribe = interaction(31L, 30301L, "Eve", "");
		tribe.msg_details.msg_common_details.setHasFlag(false);
		tribe.msg_details.msg_tribe.bytes_content_txt2.set(ByteStringMicro.copyFromUtf8("回复了你"));
		tribe.msg_details.msg_tribe.bytes_content_txt3.set(ByteStringMicro.copyFromUtf8("原帖："));
		tribe.msg_details.msg_tribe.bytes_content_3.set(ByteStringMicro.copyFromUtf8("今天\n天气好"));
		tribe.msg_details.msg_tribe.setHasFlag(true);
		oidb_0x86f$UserInteractState fresh = interaction(32L, 30302L, "Fay", "");
		fresh.msg_details.msg_common_details.setHasFlag(false);
		appoint.define.appoint_define$Elem elem = new appoint.define.appoint_define$Elem();
		elem.str_content.set("好看");
		fresh.msg_details.msg_fresh_thing.fresh_comment.msg_content.rpt_msg_elems.add(elem);
		fresh.msg_details.msg_fresh_thing.fresh_comment.setHasFlag(true);
		fresh.msg_details.msg_fresh_thing.bytes_content_3.set(ByteStringMicro.copyFromUtf8("我的照片"));
		fresh.msg_details.msg_fresh_thing.setHasFlag(true);
		List<oidb_0x86f$UserInteractState> states = new ArrayList<oidb_0x86f$UserInteractState>();
		states.add(tribe);
		states.add(fresh);
		List items = screen.convertToItems(states);
		assertEquals("回复了你", ((MsgBoxFeedActivity$MsgBoxFeedItem) items.get(0)).contentText.toString());
		assertEquals("原帖：今天 天气好", ((MsgBoxFeedActivity$MsgBoxFeedItem) items.get(0)).subText.toString());
		assertEquals("好看", ((MsgBoxFeedActivity$MsgBoxFeedItem) items.get(1)).contentText.toString());
		assertEquals("我的照片", ((MsgBoxFeedActivity$MsgBoxFeedItem) items.get(1)).subText.toString());
	}
}
