package com.tencent.biz.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.biz.topic.common.TroopTopicUtils;
import com.tencent.biz.topic.common.data.TopicInfo;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.trunk.group_feeds.group_feeds$GroupFeedsMessage$MessageContent;

import mqq.app.MobileQQ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tencent.im.oidb.cmd0x8f8.oidb_0x8f8$RspBody;
import tencent.im.oidb.cmd0x8f9.oidb_0x8f9$GroupFeedsRecord;
import tencent.im.oidb.cmd0x8f9.oidb_0x8f9$RspBody;
import tencent.im.oidb.oidb_sso;

import unnamed.TopicPageObserver;

/** A troop's topics (TroopTopicCreateActivity, TroopTopicListActivity). */
@RunWith(RobolectricTestRunner.class)
public class TroopTopicJobsTest {
	private static final String TROOP = "43160";

	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signInWithATroop() {
		SimpleAccount account = new SimpleAccount("43016");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		TroopInfo troop = new TroopInfo();
		troop.troopuin = TROOP;
		troop.troopcode = TROOP;
		troop.troopname = "Topics";
		app().getTroopManager().saveTroop(troop);
	}

	private static TopicInfo topic(String id, String content, String creator, int comments) {
		TopicInfo t = new TopicInfo();
		t.mTopicId = id;
		t.mTroopUin = TROOP;
		t.mTopicContent = content;
		t.mTopicCreaterUin = creator;
		t.mTopicCommentNum = comments;
		t.mTopicModifyTime = 1700000000;
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(t);
		em.close();
		return t;
	}

	/** Opens the troop's topic list as TroopTopicListActivity.start does. */
	private static TroopTopicListActivity openList() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TroopTopicListActivity.start(host, TROOP, 3);
		Intent started = shadowOf(host).getNextStartedActivity();
		TroopTopicListActivity screen = Robolectric.buildActivity(TroopTopicListActivity.class, started).setup().get();
		idle();
		return screen;
	}

	private static void idle() {
		for (int i = 0; i < 5; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
		ShadowLooper.idleMainLooper();
	}

	private static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	/** The troop's "start a topic?" dialog, confirmed, opens the create screen as the app does. */
	private static TroopTopicCreateActivity openFromDialog(String text) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		QQCustomDialog dialog = TroopTopicUtils.showTroopTopicDialog(app(), null, host, TROOP, null, 3, null, text);
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialogRightBtn).performClick();
		idle();
		Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(TroopTopicCreateActivity.class.getName(), started.getComponent().getClassName());
		TroopTopicCreateActivity screen = Robolectric.buildActivity(TroopTopicCreateActivity.class, started).setup().get();
		idle();
		return screen;
	}

	@Test
	public void aTopicStartedFromTheTroopIsPublishedAndAFailedAnswerKeepsTheText() {
		TroopTopicCreateActivity screen = openFromDialog("周末\n\t去 爬山");
		assertFalse(screen.isFinishing());
		assertEquals("发布", screen.rightButton.getText().toString());
		// the prefill is normalized as published text is
		assertEquals("周末 去 爬山", screen.editText.getText().toString());
		assertEquals(screen.getString(R.string.troop_topic_hint), screen.editText.getHint().toString());

		screen.rightButton.performClick();
		assertEquals("周末 去 爬山", screen.lastTopicText);
		assertTrue(((TroopTopicMgr) app().getManager(97)).lastRequestTime > 0);
		idle();
		// the service stand-in refuses: the progress closes, a toast says so, the text stays
		assertFalse(screen.progressDialog.isShowing());
		assertEquals(screen.getString(R.string.troop_topic_publish_failed), latestToast());
		assertFalse(screen.isFinishing());

		// a decoded answer closes the screen and gives the caller the topic
		oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
		pkg.uint32_result.set(0);
		pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(new oidb_0x8f8$RspBody().toByteArray()));
		Bundle answer = new Bundle();
		answer.putByteArray("data", pkg.toByteArray());
		screen.publishObserver.onReceive(0, true, answer);
		idle();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("周末 去 爬山", shadowOf(screen).getResultIntent().getStringExtra("result"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void blankOrOverlongTextIsRefusedAndASecondTapWithinTheGuardIsIgnored() {
		TroopTopicCreateActivity screen = openFromDialog(null);
		TroopTopicMgr mgr = (TroopTopicMgr) app().getManager(97);
		screen.editText.setText(" \r\n\t ");
		screen.rightButton.performClick();
		assertEquals(screen.getString(R.string.troop_topic_empty), latestToast());
		assertEquals(0L, mgr.lastRequestTime);

		// within 2.5 s of the last tap nothing is checked again
		screen.editText.setText(new String(new char[101]).replace('\0', 'a'));
		screen.rightButton.performClick();
		assertEquals(screen.getString(R.string.troop_topic_empty), latestToast());
		screen.lastClickTime -= 2500;
		screen.rightButton.performClick();
		assertEquals(screen.getString(R.string.troop_topic_too_long), latestToast());
		assertEquals(0L, mgr.lastRequestTime);
	}

	@Test
	public void aTroopTheAppDoesNotKnowClosesTheScreen() {
		Intent intent = new Intent().putExtra("troopUin", "99999");
		TroopTopicCreateActivity screen = Robolectric.buildActivity(TroopTopicCreateActivity.class, intent).setup().get();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theTopicListShowsTheCachedTopicsAndOpensTheRunningOneInTheTroopChat() {
		TroopInfo troop = app().getTroopManager().findTroopInfo(TROOP);
		troop.topicId = "t1";
		// only a troop with topics enabled (privilege flag 4) keeps its topic when the topic manager starts
		troop.dwAppPrivilegeFlag |= 4;
		app().getTroopManager().saveTroopInfo(troop);
		TopicInfo running = topic("t1", "周末爬山", "43017", 0);
		running.lastMessage = "Ann:出发";
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(running);
		em.close();
		topic("t0", "旧话题", "43016", 3);
		app().getApp().getSharedPreferences("topic_data", 0).edit().putString(TroopTopicListActivity.CACHE_KEY_PREFIX + "_" + TROOP, "[\"t1\",\"t0\"]").commit();

		TroopTopicListActivity screen = openList();
		assertEquals("群话题", screen.centerView.getText().toString());
		// the service stand-in fails the page: the cached topics stay, a toast says so
		assertEquals(screen.getString(R.string.troop_topic_list_failed), latestToast());
		assertFalse(screen.loading);
		assertEquals(2, screen.adapter.getCount());
		View first = screen.adapter.getView(0, null, screen.listView);
		assertEquals("#周末爬山", ((TextView) first.findViewById(R.id.troop_topic_content)).getText().toString());
		assertEquals("进行中", ((TextView) first.findViewById(R.id.troop_topic_status)).getText().toString());
		assertEquals("Ann:出发", ((TextView) first.findViewById(R.id.troop_topic_last_message)).getText().toString());
		// the viewer made the old topic: he may delete it
		View second = screen.adapter.getView(1, null, screen.listView);
		assertEquals("3", ((TextView) second.findViewById(R.id.troop_topic_reply_count)).getText().toString());
		assertEquals(View.VISIBLE, second.findViewById(R.id.troop_topic_delete).getVisibility());

		second.findViewById(R.id.troop_topic_history).performClick();
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(TopicChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("t0", chat.getStringExtra("topicId"));
		assertEquals(9, chat.getIntExtra("uintype", -1));
		first.findViewById(R.id.troop_topic_history).performClick();
		Intent troopChat = shadowOf(screen).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), troopChat.getComponent().getClassName());
		assertEquals(TROOP, troopChat.getStringExtra("uin"));
		assertEquals(1, troopChat.getIntExtra("uintype", -1));
	}

	@Test
	public void aPageFromTheServiceReplacesTheCacheAndAnEmptyTroopOffersToStartATopic() {
		TroopTopicListActivity screen = openList();
		assertEquals(View.VISIBLE, screen.emptyView.getVisibility());

		oidb_0x8f9$GroupFeedsRecord record = new oidb_0x8f9$GroupFeedsRecord();
		record.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8("t2"));
		record.uint64_from_uin.set(43017L);
		record.msg_source_id.uint64_source_code.set(Long.parseLong(TROOP));
		group_feeds$GroupFeedsMessage$MessageContent content = new group_feeds$GroupFeedsMessage$MessageContent();
		content.bytes_content_value.set(ByteStringMicro.copyFromUtf8("新话题"));
		record.msg_feeds_content.rpt_feeds_content.add(content);
		record.uint32_comment_num.set(5);
		oidb_0x8f9$RspBody page = new oidb_0x8f9$RspBody();
		page.rpt_feeds_recored.add(record);
		new TopicPageObserver(screen).onResult(true, page);
		idle();
		assertEquals(1, screen.adapter.getCount());
		assertEquals(View.GONE, screen.emptyView.getVisibility());
		assertEquals(1, screen.pageOffset);
		// fewer than a page: no more pages are asked for
		assertFalse(screen.hasMore);
		assertEquals("新话题", screen.topicManager.getTopicInfo("t2").mTopicContent);
		assertEquals("[\"t2\"]", app().getApp().getSharedPreferences("topic_data", 0).getString(TroopTopicListActivity.CACHE_KEY_PREFIX + "_" + TROOP, null));

		// the right button starts a topic when the troop has none running
		screen.rightViewText.performClick();
		Intent create = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(TroopTopicCreateActivity.class.getName(), create.getComponent().getClassName());
		assertEquals(4, create.getIntExtra("from", -1));
	}
}
