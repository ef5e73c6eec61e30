package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import mqq.app.MobileQQ;
import unnamed.RefreshViewHolder;

/** Screens of com.tencent.mobileqq.activity . */
@RunWith(RobolectricTestRunner.class)
public class OnlineFriendsJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("42500");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	private static void saveGroupsAndFriends() {
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		for (int i = 0; i < 2; i++) {
			Groups g = new Groups();
			g.group_id = i;
			g.group_name = i == 0 ? "Friends" : "Work";
			g.seqid = (byte) i;
			em.persistOrReplace(g);
		}
		em.close();
		ArrayList<Friends> friends = new ArrayList<Friends>();
		friends.add(FriendListAndSecretMessageJobsTest.friend("42501", "Ann", 0, 10));
		friends.add(FriendListAndSecretMessageJobsTest.friend("42502", "Bob", 0, 20));
		friends.add(FriendListAndSecretMessageJobsTest.friend("42503", "Cid", 1, 11));
		friends.add(FriendListAndSecretMessageJobsTest.friend("42504", "Dan", 1, 21));
		((FriendManager) app().getManager(6)).saveFriendsList(friends, 0L);
	}

	@Test
	public void onlineFriendsListsOnlyOnlineFriendsByGroupAndOpensAChat() {
		saveGroupsAndFriends();
		OnlineFriendsActivity screen = Robolectric.buildActivity(OnlineFriendsActivity.class, new Intent()).setup().get();
		// the title counts the online friends: one in each group
		assertEquals("在线好友(2)", ((TextView) screen.findViewById(R.id.ivTitleName)).getText().toString());
		ExpandableListAdapter adapter = screen.listView.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		assertEquals(1, adapter.getChildrenCount(0));
		assertEquals(1, adapter.getChildrenCount(1));
		View row = adapter.getChildView(1, 0, true, null, screen.listView);
		assertEquals("Cid", ((TextView) row.findViewById(R.id.auth_text_name)).getText().toString());

		screen.listView.expandGroup(1);
		screen.listView.performItemClick(row, screen.listView.getFlatListPosition(
				android.widget.ExpandableListView.getPackedPositionForChild(1, 0)), 0);
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("42503", chat.getStringExtra("uin"));
		assertEquals(0, chat.getIntExtra("uintype", -1));
		assertEquals("Cid", chat.getStringExtra("uinname"));

		// the back button closes the screen
		screen.findViewById(R.id.ivTitleBtnLeft).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aPushOfFriendsStatusesReachesTheOnlineListOnceForTheBatch() {
		saveGroupsAndFriends();
		OnlineFriendsActivity screen = Robolectric.buildActivity(OnlineFriendsActivity.class, new Intent()).setup().get();
		ExpandableListAdapter adapter = screen.listView.getExpandableListAdapter();
		assertEquals(1, adapter.getChildrenCount(0));
		com.tencent.mobileqq.app.FriendListHandler handler = (com.tencent.mobileqq.app.FriendListHandler) app().getBusinessHandler(1);
		// Bob comes online; the lists hear of it once, a moment after the push (FriendStatusNotifyTask)
		handler.handlePushBatchFStatus(new String[] { "42502" }, new int[] { 10 });
		assertEquals(1, handler.pendingStatusNotify);
		assertEquals(1, adapter.getChildrenCount(0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(0, handler.pendingStatusNotify);
		assertEquals(2, adapter.getChildrenCount(0));
	}

	@Test
	public void theSearchBoxHeadsTheListAndATapOnItOpensTheSearch() {
		OnlineFriendsActivity screen = Robolectric.buildActivity(OnlineFriendsActivity.class, new Intent()).setup().get();
		View header = screen.listView.getAdapter().getView(0, null, screen.listView);
		header.findViewById(R.id.discussion_member_search_edit).performClick();
		assertNotNull(screen.searchDialog);
	}

	@Test
	public void aPullRefreshReloadsTheFriendListAndItsLastPartStampsTheRefreshTime() throws Exception {
		OnlineFriendsActivity screen = Robolectric.buildActivity(OnlineFriendsActivity.class, new Intent()).setup().get();
		View header = screen.refreshHeader;
		RefreshViewHolder holder = (RefreshViewHolder) header.getTag();
		screen.onNotCompleteVisable(0, header, null);
		// never refreshed: the label has no time line
		assertEquals("下拉可以刷新", holder.label.getText().toString());
		assertTrue(screen.onViewCompleteVisableAndReleased(0, header, null));
		assertTrue(screen.isRefreshing);
		assertEquals(View.VISIBLE, holder.progressBar.getVisibility());
		// the server stand-in fails the friend list (its answer comes from a background thread): the
		// refresh ends with no time kept
		for (int i = 0; i < 500 && screen.isRefreshing; i++) {
			Thread.sleep(10);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		assertFalse(screen.isRefreshing);
		assertEquals(View.GONE, holder.progressBar.getVisibility());
		assertEquals("下拉可以刷新", holder.label.getText().toString());

		// while a friend list is coming in part by part, a pull sends no request of its own, and the
		// list's last part ends the refresh and stamps its time under the label
		app().getBusinessHandler(1).notifyUI(com.tencent.mobileqq.app.FriendListObserver.TYPE_UPDATE_FRIEND_LIST_2, true,
				new Object[] { false });
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(screen.onViewCompleteVisableAndReleased(0, header, null));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(screen.isRefreshing);
		app().getBusinessHandler(1).notifyUI(com.tencent.mobileqq.app.FriendListObserver.TYPE_UPDATE_FRIEND_LIST_2, true,
				new Object[] { true });
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(screen.isRefreshing);
		assertTrue(holder.label.getText().toString().startsWith("下拉可以刷新\n上次刷新："));
	}
}
