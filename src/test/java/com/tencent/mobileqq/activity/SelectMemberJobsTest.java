package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import mqq.app.MobileQQ;

/** The old member picker (activity.SelectMemberActivity), opened by class name as no built screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class SelectMemberJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("44000");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		Groups group = new Groups();
		group.group_id = 0;
		group.group_name = "Friends";
		em.persistOrReplace(group);
		em.close();
		((FriendManager) app().getManager(6)).saveFriendsList(Arrays.asList(friend("44001", "Ann"), friend("44002", "Bob")), 0L);
	}

	private static Friends friend(String uin, String name) {
		Friends f = new Friends();
		f.uin = uin;
		f.name = name;
		f.groupid = 0;
		return f;
	}

	private static SelectMemberActivity open(int entrance, int type, String... members) {
		Intent intent = new Intent().putExtra(SelectMemberActivity.PARAM_ENTRANCE, entrance)
				.putExtra(SelectMemberActivity.PARAM_TYPE, type)
				.putStringArrayListExtra(SelectMemberActivity.PARAM_UINLIST, new ArrayList<String>(Arrays.asList(members)));
		SelectMemberActivity screen = Robolectric.buildActivity(SelectMemberActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return screen;
	}

	private static View tapFriend(SelectMemberActivity screen, int child) {
		View row = screen.friendListAdapter.getChildView(1, child, false, null, screen.friendListView);
		screen.onChildClick(screen.friendListView, row, 1, child, 0);
		return row;
	}

	@Test
	public void friendsChosenForADiscussionGoBackToTheCaller() {
		SelectMemberActivity screen = open(SelectMemberActivity.ENTRANCE_CHAT_SETTING, 3000, "44002");
		ExpandableListAdapter friends = screen.friendListView.getExpandableListAdapter();
		// recent contacts first, then the stored group with both friends
		assertEquals(2, friends.getGroupCount());
		assertEquals(screen.getString(R.string.recent_contact), ((Groups) friends.getGroup(0)).group_name);
		assertEquals(2, friends.getChildrenCount(1));
		assertEquals(screen.getString(R.string.select_teamwork_discussion_title), ((TextView) screen.findViewById(R.id.header_text)).getText().toString());

		// a member already in the discussion can't be chosen
		View bob = tapFriend(screen, 1);
		assertEquals("Bob", ((TextView) bob.findViewById(R.id.select_member_name)).getText().toString());
		assertFalse(((CheckBox) bob.findViewById(R.id.ckb)).isEnabled());
		assertTrue(screen.selectedList.isEmpty());

		View ann = tapFriend(screen, 0);
		assertTrue(((CheckBox) ann.findViewById(R.id.ckb)).isChecked());
		assertEquals(1, screen.selectedGrid.getAdapter().getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.ivTitleName).getVisibility());
		TextView confirm = (TextView) ((android.view.ViewGroup) screen.titleBar).getChildAt(((android.view.ViewGroup) screen.titleBar).getChildCount() - 1);
		assertEquals("创建(1)", confirm.getText().toString());

		// the face in the strip takes Ann out again; tapping her row chooses her once more
		screen.selectedGrid.performItemClick(null, 0, 0);
		assertTrue(screen.selectedList.isEmpty());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ivTitleName).getVisibility());
		tapFriend(screen, 0);

		confirm.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(Arrays.asList("44001"), shadowOf(screen).getResultIntent().getStringArrayListExtra(SelectMemberActivity.PARAM_UINLIST));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aTroopsMembersAreChosenFromItsPageAndBackReturnsToTheTroops() {
		TroopInfo troop = new TroopInfo();
		troop.troopuin = "44100";
		troop.troopcode = "44100";
		troop.troopname = "Hikers";
		app().getTroopManager().saveTroop(troop);
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		for (String[] m : new String[][] { { "44101", "Zoe" }, { "44102", "Amy" }, { "44000", "Me" } }) {
			TroopMemberInfo member = new TroopMemberInfo();
			member.troopuin = "44100";
			member.memberuin = m[0];
			member.troopnick = m[1];
			em.persist(member);
		}
		em.close();
		SelectMemberActivity screen = open(SelectMemberActivity.ENTRANCE_CONVERSATION_TAB, 0);
		screen.friendListView.findViewById(R.id.search_button_right).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertEquals(screen.troopListView, screen.viewFlipper.getCurrentView());
		assertEquals(1, screen.troopListAdapter.getCount());

		View row = screen.troopListAdapter.getView(0, null, screen.troopListView);
		screen.troopListView.performItemClick(row, 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertEquals(screen.troopMemberLayout, screen.viewFlipper.getCurrentView());
		assertEquals("Hikers", ((TextView) screen.findViewById(R.id.header_text)).getText().toString());
		// the account itself is left out; the others are sorted by name
		assertEquals(2, screen.troopMemberAdapter.getCount());
		assertEquals("Amy", ((com.tencent.mobileqq.data.FriendDetail) screen.troopMemberAdapter.getItem(0)).getName());
		assertEquals("AZ", new String(screen.troopMemberAdapter.sectionChars));

		int headers = screen.troopMemberListView.getHeaderViewsCount();
		screen.troopMemberListView.performItemClick(null, headers + 1, 0);
		assertEquals("44101", ((SelectMemberActivity$ResultSet) screen.selectedList.get(0)).friend.getUin());

		screen.findViewById(R.id.left_action_text).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertEquals(screen.troopListView, screen.viewFlipper.getCurrentView());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void searchMatchesNameOrUinAndAPickedResultClosesTheSearch() {
		SelectMemberActivity screen = open(SelectMemberActivity.ENTRANCE_CONVERSATION_TAB, 0);
		long now = android.os.SystemClock.uptimeMillis();
		screen.searchInput.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, screen.searchContainer.getVisibility());
		screen.searchEdit.setText("4400");
		assertEquals(2, screen.searchAdapter.getCount());
		screen.searchEdit.setText("Bo");
		assertEquals(1, screen.searchAdapter.getCount());
		screen.searchEdit.setText("Carl");
		assertEquals(View.VISIBLE, screen.emptySearchView.getVisibility());
		screen.searchEdit.setText("Bob");
		screen.searchResultListView.performItemClick(null, screen.searchResultListView.getHeaderViewsCount(), 0);
		assertEquals("44002", ((SelectMemberActivity$ResultSet) screen.selectedList.get(0)).friend.getUin());
		assertEquals(View.GONE, screen.searchContainer.getVisibility());
	}

	/** A discussion holds 50: those already in count, and on creating so does the account itself. */
	@Test
	public void theDiscussionLimitCountsThoseAlreadyInAndTheCreator() {
		String[] inside = new String[48];
		for (int i = 0; i < inside.length; i++) {
			inside[i] = String.valueOf(50000 + i);
		}
		SelectMemberActivity create = open(SelectMemberActivity.ENTRANCE_CHAT_SETTING, 3000, inside);
		tapFriend(create, 0);
		int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
		tapFriend(create, 1);
		assertEquals(1, create.selectedList.size());
		assertTrue(org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);

		Intent add = new Intent().putExtra(SelectMemberActivity.PARAM_ENTRANCE, SelectMemberActivity.ENTRANCE_CHAT_SETTING)
				.putExtra(SelectMemberActivity.PARAM_TYPE, 3000).putExtra(SelectMemberActivity.PARAM_SUBTYPE, SelectMemberActivity.SUB_TYPE_ADD_MEMBER)
				.putStringArrayListExtra(SelectMemberActivity.PARAM_UINLIST, new ArrayList<String>(Arrays.asList(inside)));
		SelectMemberActivity adding = Robolectric.buildActivity(SelectMemberActivity.class, add).setup().get();
		tapFriend(adding, 0);
		tapFriend(adding, 1);
		assertEquals(2, adding.selectedList.size());
	}
}
