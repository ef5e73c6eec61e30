package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.utils.QQCustomDialogWtihInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** GroupManagerActivity, the friend group manager that the contacts screen opens. */
@RunWith(RobolectricTestRunner.class)
public class GroupManagerJobsTest {
	private static Groups group(int id, String name, int seq) {
		Groups g = new Groups();
		g.group_id = id;
		g.group_name = name;
		g.seqid = seq;
		return g;
	}

	@Test
	public void aNewGroupNameGoesToTheFriendHandlerAndTheScreenWaitsForTheAnswer() throws Exception {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		FriendsManager friends = (FriendsManager) app.getManager("FRIEND_MANAGER");
		friends.saveGroup(group(0, "My friends", 0));
		friends.saveGroup(group(1, "Classmates", 1));
		final CountDownLatch answered = new CountDownLatch(1);
		FriendListObserver service = new FriendListObserver() {
			@Override
			protected void onSetGroupFailResp() {
				answered.countDown();
			}
		};
		app.addObserver(service, true);

		GroupManagerActivity screen = Robolectric.buildActivity(GroupManagerActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		assertEquals(2, screen.groupList.size());
		assertEquals("Classmates", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.group_manager_name)).getText().toString());

		screen.findViewById(R.id.group_manager_add).performClick();
		QQCustomDialogWtihInput input = (QQCustomDialogWtihInput) ShadowDialog.getLatestDialog();
		input.editText.setText("Colleagues");
		input.findViewById(R.id.dialogRightBtn).performClick();
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting != input && waiting.isShowing());

		// The stand-in service answers as a failed request: the screen stops waiting and keeps the groups.
		assertTrue(answered.await(5, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse(waiting.isShowing());
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		app.removeObserver(service);
	}

	@Test
	public void aSecondWaitWithinTheShortestShowingClosesTheFirstDialogAndTheAnswerClosesTheSecond() {
		GroupManagerActivity screen = Robolectric.buildActivity(GroupManagerActivity.class).setup().get();
		screen.showWaitingDialog(R.string.group_manager_waiting);
		Dialog first = ShadowDialog.getLatestDialog();
		screen.showWaitingDialog(R.string.group_manager_waiting);
		Dialog second = ShadowDialog.getLatestDialog();
		assertFalse(first.isShowing());

		// The second operation is answered after the shortest showing, as the friend observer answers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		GroupManagerActivity.setWaitingDone(screen, true);
		screen.dismissWaitingDialog(true);
		assertFalse(second.isShowing());
	}
}
