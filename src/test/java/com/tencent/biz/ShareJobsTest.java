package com.tencent.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.OpenID;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.structmsg.StructMsgFactory;
import com.tencent.mobileqq.utils.ShareMsgHelper;
import com.tencent.qphone.base.remote.SimpleAccount;

import mqq.app.MobileQQ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The share screen that another app opens (com.tencent.biz.ShareActivity). */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
	private static final String FRIEND = "43201";

	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signInWithARecentFriend() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SimpleAccount account = new SimpleAccount("43200");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		Friends friend = new Friends();
		friend.uin = FRIEND;
		friend.name = "Ann";
		friend.groupid = 0;
		((FriendManager) app().getManager("FRIEND_MANAGER")).saveFriendsList(java.util.Collections.singletonList(friend), 0L);
		RecentUser recent = new RecentUser();
		recent.uin = FRIEND;
		recent.type = 0;
		recent.lastmsgtime = 1700000000L;
		app().getProxyManager().getRecentUserProxy().saveRecentUser(recent);
	}

	/** The extras an app's share request carries (the SDK starts the screen by class name, for a result). */
	private static Intent shareRequest(Bundle extra) {
		Intent intent = new Intent(BaseApplicationImpl.getApplication(), ShareActivity.class);
		intent.putExtra("req_share_id", 100043L);
		intent.putExtra("pkg_name", "com.example.sharer");
		intent.putExtra("app_name", "Sharer");
		intent.putExtra("title", "A page");
		intent.putExtra("desc", "What the page says");
		intent.putExtra("detail_url", "https://example.org/page");
		intent.putExtra("image_url_remote", "https://example.org/page.png");
		intent.putExtra("req_type", 1);
		if (extra != null) {
			intent.putExtras(extra);
		}
		return intent;
	}

	private static ActivityController<ShareActivity> open(Intent intent) {
		ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class, intent).setup();
		ShadowLooper.idleMainLooper();
		return c;
	}

	@Test
	public void aRecentFriendPickedAndSentOpensTheChatWithTheShareAndReportsSuccess() {
		ShareActivity activity = open(shareRequest(null)).get();
		assertEquals(activity.getString(R.string.share_to_qq),
				((TextView) activity.findViewById(R.id.ivTitleName)).getText().toString());
		ListView recent = (ListView) activity.findViewById(R.id.recent_list);
		// Row 0 is the QZone header; row 1 the recent friend, by name.
		assertEquals(2, recent.getAdapter().getCount());
		View row = recent.getAdapter().getView(1, null, recent);
		assertEquals("Ann", ((TextView) row.findViewById(R.id.specialTitle)).getText().toString());

		recent.performItemClick(row, 1, 0);
		assertNotNull(activity.previewDialog);
		assertTrue(activity.previewDialog.isShowing());
		activity.previewDialog.findViewById(R.id.share_preview_positive).performClick();

		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(FRIEND, chat.getStringExtra("uin"));
		assertEquals(0, chat.getIntExtra("uintype", -1));
		assertEquals("Ann", chat.getStringExtra("uinname"));
		assertEquals("https://example.org/page", chat.getStringExtra("res_detail_url"));
		Bundle forwarded = chat.getBundleExtra("req_bundle");
		assertEquals("A page", forwarded.getString("title"));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("key_error_code", -1));

		// The chat sends the share as a struct message.
		Robolectric.buildActivity(ChatActivity.class, chat).setup();
		MessageRecord sent = app().getMessageFacade().getLastMessageRecord(FRIEND, 0);
		assertNotNull(sent);
		assertEquals(ShareMsgHelper.MSG_TYPE_STRUCT, sent.msgtype);
		assertNotNull(StructMsgFactory.getFromBytes(sent.msgData));
	}

	@Test
	public void aRequestWithoutAnAppIdOrAPictureOrAnSdCardIsRefusedWithAnError() {
		Bundle noId = new Bundle();
		noId.putLong("req_share_id", 0L);
		ShareActivity activity = open(shareRequest(noId)).get();
		assertTrue(activity.isFinishing());
		assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("key_error_code", 0));

		Bundle pictureWithoutImage = new Bundle();
		pictureWithoutImage.putInt("req_type", ShareActivity.SHARE_TO_QQ_TYPE_IMAGE);
		activity = open(shareRequest(pictureWithoutImage)).get();
		assertTrue(activity.isFinishing());
		assertEquals("请选择图片", shadowOf(activity).getResultIntent().getStringExtra("key_error_msg"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		activity = open(shareRequest(null)).get();
		assertTrue(activity.isFinishing());
		assertEquals("SD卡不存在", shadowOf(activity).getResultIntent().getStringExtra("key_error_msg"));
	}

	@Test
	public void aQZoneShareThatTheServiceRefusesOffersARetry() {
		ShareActivity activity = open(shareRequest(null)).get();
		activity.headerView.performClick();
		assertTrue(activity.showDetails);
		activity.previewDialog.findViewById(R.id.share_preview_positive).performClick();
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 50 && (activity.resultDialog == null || !activity.resultDialog.isShowing()); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
			ShadowLooper.idleMainLooper();
		}
		assertNotNull(activity.resultDialog);
		assertTrue(activity.resultDialog.isShowing());
		assertEquals(View.VISIBLE, activity.resultDialog.findViewById(R.id.share_result_retry).getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void anOpenIdOfAnotherAccountAsksBeforeSharingAndOneTheOpenPlatformRefusesLeavesTheShareOpen() {
		Bundle withOpenId = new Bundle();
		withOpenId.putString("open_id", "OPENID43");
		// No open id is stored: the open platform's stand-in refuses, and the share stays open.
		ShareActivity activity = open(shareRequest(withOpenId)).get();
		assertTrue(activity.openIdLoaded);
		assertNull(activity.loadingDialog);
		assertNull(activity.confirmDialog);
		assertFalse(activity.isFinishing());

		OpenID stored = new OpenID();
		stored.appID = "100043";
		stored.openID = "OPENID-OF-ANOTHER-ACCOUNT";
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(stored);
		em.close();
		activity = open(shareRequest(withOpenId)).get();
		assertNotNull(activity.confirmDialog);
		assertTrue(activity.confirmDialog.isShowing());
		activity.confirmDialog.findViewById(R.id.dialogLeftBtn).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void leavingTheShareWhileTheAccountQuestionShowsClosesIt() {
		OpenID stored = new OpenID();
		stored.appID = "100043";
		stored.openID = "OPENID-OF-ANOTHER-ACCOUNT";
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(stored);
		em.close();
		Bundle withOpenId = new Bundle();
		withOpenId.putString("open_id", "OPENID43");
		ActivityController<ShareActivity> c = open(shareRequest(withOpenId));
		assertTrue(c.get().confirmDialog.isShowing());
		// leaving the screen finishes it
		c.pause().stop().destroy();
		assertFalse(c.get().confirmDialog.isShowing());
	}
}
