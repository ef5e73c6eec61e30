package com.tencent.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.SimpleAccount;

import mqq.app.MobileQQ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The share screen's own contact search (ShareActivity.showSearchDialog and its result list). */
@RunWith(RobolectricTestRunner.class)
public class ShareContactSearchTest {

	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Test
	public void typingListsTheMatchingFriendOrTroopAndTappingATroopSharesToIt() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SimpleAccount account = new SimpleAccount("43200");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		FriendsManager fm = (FriendsManager) app().getManager("FRIEND_MANAGER");
		Groups group = new Groups();
		group.group_id = 0;
		group.group_name = "Friends";
		fm.saveGroup(group);
		Friends friend = new Friends();
		friend.uin = "43201";
		friend.name = "Ann";
		friend.groupid = 0;
		fm.saveFriendsList(java.util.Collections.singletonList(friend), 0L);
		TroopInfo troop = new TroopInfo();
		troop.troopuin = "44100";
		troop.troopcode = "44100";
		troop.troopname = "Book club";
		app().getTroopManager().saveTroop(troop);
		DiscussionInfo discussion = new DiscussionInfo();
		discussion.uin = "45100";
		discussion.discussionName = "Hikers";
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(discussion);
		em.close();

		Intent intent = new Intent(BaseApplicationImpl.getApplication(), ShareActivity.class);
		intent.putExtra("req_share_id", 100043L);
		intent.putExtra("pkg_name", "com.example.sharer");
		intent.putExtra("app_name", "Sharer");
		intent.putExtra("title", "A page");
		intent.putExtra("desc", "What the page says");
		intent.putExtra("detail_url", "https://example.org/page");
		intent.putExtra("image_url_remote", "https://example.org/page.png");
		intent.putExtra("req_type", 1);
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();

		// A tap on the search bar opens the search: nothing is listed before a word is typed.
		openSearch(activity);
		assertTrue(activity.searchDialog.isShowing());
		assertEquals(View.GONE, activity.searchListView.getVisibility());

		activity.searchEditText.setText("an");
		assertEquals(View.VISIBLE, activity.searchListView.getVisibility());
		assertEquals(View.VISIBLE, activity.clearButton.getVisibility());
		ListAdapter results = activity.searchListView.getAdapter();
		assertEquals(1, results.getCount());
		View row = results.getView(0, null, activity.searchListView);
		assertEquals("Ann", ((TextView) row.findViewById(R.id.search_result_description)).getText().toString());
		assertEquals("Friends", ((TextView) row.findViewById(R.id.search_result_title)).getText().toString());

		// The clear button empties the search and hides the list; the cancel button closes the search.
		activity.clearButton.performClick();
		assertEquals(View.GONE, activity.searchListView.getVisibility());
		activity.searchDialog.findViewById(R.id.cancel_btn).performClick();
		assertFalse(activity.searchDialog.isShowing());

		// Opened again, the search finds the discussion and the troop by their names; the troop
		// tapped gets the share's preview, and sending it opens the troop's chat with the share.
		openSearch(activity);
		activity.searchEditText.setText("hik");
		results = activity.searchListView.getAdapter();
		assertEquals(1, results.getCount());
		activity.searchEditText.setText("book");
		assertEquals(1, results.getCount());
		row = results.getView(0, null, activity.searchListView);
		assertEquals("Book club", ((TextView) row.findViewById(R.id.search_result_description)).getText().toString());
		activity.searchListView.performItemClick(row, 0, 0);
		assertTrue(activity.previewDialog.isShowing());
		activity.previewDialog.findViewById(R.id.share_preview_positive).performClick();
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("44100", chat.getStringExtra("uin"));
		assertEquals(1, chat.getIntExtra("uintype", -1));
		assertEquals("Book club", chat.getStringExtra("uinname"));
	}

	@Test
	public void aFriendIsFoundByAnAliasWithCapitals() {
		Friends friend = new Friends();
		friend.uin = "43202";
		friend.name = "Bob";
		friend.alias = "KittyCat";
		com.tencent.mobileqq.search.ContactSearchableFriend item = new com.tencent.mobileqq.search.ContactSearchableFriend(
				BaseApplicationImpl.getApplication(), app(), friend, "Friends", 0L);
		item.match("Kitty");
		assertTrue(item.getMatchDegree() != Long.MIN_VALUE);
	}

	private static void openSearch(ShareActivity activity) {
		long now = SystemClock.uptimeMillis();
		activity.findViewById(R.id.share_search_bar)
				.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		ShadowLooper.idleMainLooper();
	}
}
