package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.DBUtils;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.protofile.discuss.FlyTicket$DiscussGetUrlResponse;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.QzonePicInfo;

/** The chat options screen's avatar queue, discussion invite link and troop general settings. */
@RunWith(RobolectricTestRunner.class)
public class ChatOptionRestoredJobsTest {
	private static ChatOptionActivity open(String uin, int type) {
		Intent intent = new Intent(BaseApplicationImpl.getApplication(), ChatOptionActivity.class)
				.putExtra("uin", uin).putExtra("uinname", "Name").putExtra("uintype", type);
		return Robolectric.buildActivity(ChatOptionActivity.class, intent).setup().get();
	}

	private static void idleUntil(java.util.concurrent.Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 10000L;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call())
				return;
			Thread.yield();
		} while (System.currentTimeMillis() < end);
	}

	/** Message 250 skips the queue's unusable entries and shows the next picture's avatar. */
	@Test
	public void avatarQueueShowsTheNextUsablePicture() throws Exception {
		ChatOptionActivity options = open("10001", 0);
		final QzonePicInfo info = new QzonePicInfo();
		info.uin = "10001";
		info.nickname = "Bob";
		info.avatar = new ImageView(options);
		QzonePicInfo empty = new QzonePicInfo();
		empty.uin = "";
		options.avatarQueue.add(empty);
		options.avatarQueue.add(info);
		options.uiHandler.sendEmptyMessage(250);
		idleUntil(() -> info.avatar.getDrawable() != null);
		assertNotNull(info.avatar.getDrawable());
		assertTrue(options.avatarQueue.isEmpty());
	}

	/** The link's answer opens the share sheet with the link; a failed answer opens none. */
	@Test
	public void discussionLinkAnswerOpensTheShareSheet() throws Exception {
		ChatOptionActivity options = open("30003", 3000);
		options.discussionHandler.notifyUI(1011, false, new Object[] {"1", null});
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(options.actionSheet);

		String link = "http://example.invalid/d#flyticket";
		byte[] bytes = new byte[link.length() + 2];
		bytes[0] = 10;
		bytes[1] = (byte) link.length();
		System.arraycopy(link.getBytes("UTF-8"), 0, bytes, 2, link.length());
		FlyTicket$DiscussGetUrlResponse rsp = new FlyTicket$DiscussGetUrlResponse();
		rsp.mergeFrom(bytes);
		options.discussionHandler.notifyUI(1011, true, new Object[] {"0", rsp});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(link, options.inviteLink);
		assertTrue(options.actionSheet.isShowing());
		TextView label = (TextView) options.actionSheet.findViewById(R.id.invite_link_label);
		assertTrue(label.getText().toString().endsWith(link));
	}

	/** The troop's general settings, arriving while the filter sheet shows, show its stored filter. */
	@Test
	public void generalSettingsShowTheStoredFilterOnTheOpenSheet() {
		ChatOptionActivity options = open("20002", 1);
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		options.findViewById(R.id.msg_setting_layout).performClick();
		assertTrue(options.filterSheet.isShowing());
		DBUtils.getDBUtils().setTroopMsgFilterPC("20002", app.getAccount(), app.getApp(), 3);
		options.friendListHandler.notifyUI(com.tencent.mobileqq.app.FriendListObserver.TYPE_GET_GENRAL_SETTINGS_3, true, new Object[] {Integer.valueOf(0), Boolean.FALSE});
		shadowOf(Looper.getMainLooper()).idle();
		TextView hint = (TextView) options.filterSheet.findViewById(R.id.action_sheet_secondary_title);
		assertEquals(options.getString(R.string.msg_filter_hint, StringUtil.getTroopFilterStr(options, 3)),
				hint.getText().toString());
	}

	/** A failed rename shows its failure on the progress dialog for 1.5 s, and the screen stays open. */
	@Test
	public void failedRenameShowsTheFailureOnTheOpenScreen() {
		ChatOptionActivity options = open("30003", 3000);
		options.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("result", "New name"));
		assertTrue(options.progressDialog.isShowing());
		options.friendListHandler.notifyUI(FriendListObserver.TYPE_TROOP_MANAGER_FAILED_1, false, new Object[] {Integer.valueOf(2)});
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(options.isFinishing());
		assertEquals(options.getString(R.string.discussion_rename_fail), options.progressDialog.messageView.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500L));
		assertFalse(options.progressDialog.isShowing());
	}
}
