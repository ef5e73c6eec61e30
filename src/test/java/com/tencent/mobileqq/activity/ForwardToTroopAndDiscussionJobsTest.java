package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.DiscussionManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import mqq.app.MobileQQ;

/** Screens of com.tencent.mobileqq.activity . */
@RunWith(RobolectricTestRunner.class)
public class ForwardToTroopAndDiscussionJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43000");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	/** Opens the forward screen by name (no built screen starts it) and lets its lists load. */
	private static ForwardSelectionActivity openForward(Intent intent) {
		ForwardSelectionActivity screen = Robolectric.buildActivity(ForwardSelectionActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		return screen;
	}

	private static View clickRow(ForwardSelectionActivity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		assertEquals(1, adapter.getCount());
		View row = adapter.getView(0, null, list);
		list.performItemClick(row, 0, 0);
		return row;
	}

	@Test
	public void aTroopChosenInTheForwardListGetsTheForwardedText() {
		TroopInfo troop = new TroopInfo();
		troop.troopuin = "43002";
		troop.troopcode = "53002";
		troop.troopname = "Climbers";
		app().getTroopManager().saveTroop(troop);
		com.tencent.mobileqq.persistence.EntityManager em = app().getEntityManagerFactory().createEntityManager();
		com.tencent.mobileqq.data.Groups group = new com.tencent.mobileqq.data.Groups();
		group.group_id = 0;
		group.group_name = "Friends";
		em.persistOrReplace(group);
		em.close();
		com.tencent.mobileqq.data.Friends friend = new com.tencent.mobileqq.data.Friends();
		friend.uin = "43003";
		friend.name = "Ann";
		friend.groupid = 0;
		((com.tencent.mobileqq.model.FriendManager) app().getManager(6)).saveFriendsList(java.util.Arrays.asList(friend), 0L);
		ForwardSelectionActivity screen = openForward(new Intent().putExtra("forward_type", -1).putExtra("forward_text", "see you"));
		// the friends tab lists the friend groups
		android.widget.ExpandableListAdapter friends = screen.friendListView.getExpandableListAdapter();
		assertEquals(1, friends.getGroupCount());
		// a friend tapped asks first; cancel leaves the choice open
		View friendRow = friends.getChildView(0, 0, true, null, screen.friendListView);
		screen.childClickListener.onChildClick(screen.friendListView, friendRow, 0, 0, 0);
		assertEquals("Ann", ((TextView) screen.customDialog.findViewById(R.id.title)).getText().toString());
		screen.customDialog.findViewById(R.id.dialogLeftBtn).performClick();
		assertTrue(!screen.customDialog.isShowing() && !screen.isFinishing());
		assertEquals("发送到", ((TextView) screen.findViewById(R.id.ivTitleName)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.empty_group).getVisibility());

		clickRow(screen, R.id.groups);
		assertTrue(screen.customDialog.isShowing());
		assertEquals("Climbers", ((TextView) screen.customDialog.findViewById(R.id.title)).getText().toString());
		screen.customDialog.findViewById(R.id.dialogRightBtn).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals(ChatActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("43002", result.getStringExtra("uin"));
		assertEquals(1, result.getIntExtra("uintype", -1));
		assertEquals("Climbers", result.getStringExtra("uinname"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aDiscussionIsForwardedToAsUinType3000AndAForwardOfType9OpensItsChat() {
		DiscussionInfo discussion = new DiscussionInfo();
		discussion.uin = "63001";
		discussion.discussionName = "Weekend trip";
		((DiscussionManager) app().getManager(47)).saveDiscussion(discussion);
		ForwardSelectionActivity screen = openForward(new Intent().putExtra("forward_type", 9).putExtra("forward_text", "photos"));
		assertEquals(View.GONE, screen.findViewById(R.id.empty_discussion).getVisibility());
		// no troop stored: the troop list says so
		assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_group).getVisibility());

		clickRow(screen, R.id.discussions);
		screen.customDialog.findViewById(R.id.dialogRightBtn).performClick();
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("63001", chat.getStringExtra("uin"));
		assertEquals(3000, chat.getIntExtra("uintype", -1));
		assertTrue(screen.isFinishing());
	}
}
