package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SecMsgManager;
import com.tencent.mobileqq.data.SecMsgSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Jobs (troop homework, recommendations and the small parts), opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class SmallPartsJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	/** The session list's "new" button opens the screen with no extras; a written message is sent to the picked friend. */
	@Test
	public void aNewSecretMessageGoesToThePickedFriendOnItsPaper() {
		SecMsgSessionCreateActivity screen = Robolectric.buildActivity(SecMsgSessionCreateActivity.class).setup().get();
		TextView count = (TextView) screen.findViewById(R.id.sec_msg_count);
		assertEquals("140", count.getText().toString());
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.findViewById(R.id.ivTitleBtnRightText).isEnabled());

		screen.findViewById(R.id.sec_msg_friend_head).performClick();
		Intent pick = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(SelectMemberActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(1, pick.getIntExtra("param_max", 0));

		screen.onMemberPicked(new Intent().putParcelableArrayListExtra("result_set",
				new java.util.ArrayList<SelectMemberActivity.ResultRecord>(java.util.Collections.singletonList(record("30051", "Ann")))));
		assertEquals("Ann", ((TextView) screen.findViewById(R.id.sec_msg_friend_name)).getText().toString());
		((TextView) screen.findViewById(R.id.sec_msg_content)).setText("see you");
		assertEquals("133", count.getText().toString());
		screen.findViewById(R.id.sec_msg_paper_three).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.findViewById(R.id.ivTitleBtnRightText).isEnabled());
		screen.findViewById(R.id.ivTitleBtnRightText).performClick();

		SecMsgSession sent = ((SecMsgManager) app().getManager(53)).getSessionList().get(0);
		assertEquals("30051", sent.receiverUin);
		assertEquals("see you", sent.subject);
		assertEquals(3, sent.paperId);
		assertEquals(3, screen.prefs.getInt("sec_msg_draftpaperid", 0));
	}

	/**
	 * The recommended friends list shows each recommended friend under its group; a tap selects the
	 * friend and slides in the bar, whose tap sends the gather request; its answer closes the progress and clears the selection.
	 */
	@Test
	public void recommendedFriendsAreListedByGroupAndTheSelectedOnesAreGathered() {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount("40031");
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		com.tencent.mobileqq.app.FriendsManager friends = (com.tencent.mobileqq.app.FriendsManager) app().getManager(49);
		com.tencent.mobileqq.data.Groups group = new com.tencent.mobileqq.data.Groups();
		group.group_id = 2;
		group.group_name = "Classmates";
		friends.saveGroup(group);
		com.tencent.mobileqq.data.Friends ann = new com.tencent.mobileqq.data.Friends();
		ann.uin = "30081";
		ann.name = "Ann";
		ann.groupid = 2;
		ann.gathtertype = 1;
		com.tencent.mobileqq.data.Friends bob = new com.tencent.mobileqq.data.Friends();
		bob.uin = "30082";
		bob.name = "Bob";
		bob.groupid = 2;
		friends.saveFriendsList(java.util.Arrays.asList(ann, bob), 0L);

		RecommendedGatherListActivity screen = Robolectric.buildActivity(RecommendedGatherListActivity.class).setup().get();
		assertEquals(2, screen.adapter.getCount());
		android.view.ViewGroup list = (android.view.ViewGroup) screen.findViewById(R.id.gather_list);
		assertEquals("Classmates", ((TextView) screen.adapter.getView(0, null, list)).getText().toString());
		android.view.View row = screen.adapter.getView(1, null, list);
		assertEquals("Ann", ((TextView) row.findViewById(R.id.gather_friend_name)).getText().toString());
		assertTrue(app().getApp().getSharedPreferences("40031", 0).getBoolean("hasPopUpWelcomeDlg", false));

		row.performClick();
		assertEquals(android.view.View.VISIBLE, screen.bottomBar.getVisibility());
		assertEquals(screen.getString(R.string.gather_confirm) + "(1)", ((TextView) screen.findViewById(R.id.gather_confirm)).getText().toString());
		screen.bottomBar.performClick();
		assertTrue(screen.progressDialog.isShowing());
		assertEquals(java.util.Arrays.asList("30081"), RecommendedGatherListActivity.getSelectedUins(screen));

		app().notifyObservers(com.tencent.mobileqq.app.FriendListObserver.class,
				com.tencent.mobileqq.app.FriendListObserver.TYPE_UPDATE_ADD_FRIEND_2, true, new Object[] { new android.os.Bundle() });
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.progressDialog.isShowing());
		assertEquals(0, RecommendedGatherListActivity.getSelectedCount(screen));
		assertEquals(android.view.View.INVISIBLE, screen.bottomBar.getVisibility());
		assertTrue(app().getApp().getSharedPreferences("40031", 0).getBoolean("everHasGatheredContacts", false));
	}

	private static SelectMemberActivity.ResultRecord record(String uin, String name) {
		SelectMemberActivity.ResultRecord r = new SelectMemberActivity.ResultRecord();
		r.uin = uin;
		r.name = name;
		return r;
	}
}
