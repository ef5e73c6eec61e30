package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FrameActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.RecentUser;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main window: its message tab, the chat it opens, sending there, and MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {
	private static final String PEER = "30021";

	/** The main window is a signed-in account's: without one the start opens the sign-in screen. */
	@Before
	public void signIn() {
		SplashActivityTest.signInThroughTheRuntime();
	}

	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	/** Puts a conversation with PEER in the store: its recent entry and one unread message from it. */
	private static void putConversation() {
		RecentUser user = new RecentUser();
		user.uin = PEER;
		user.type = 0;
		user.displayName = "Ann";
		user.lastmsgtime = System.currentTimeMillis() / 1000L;
		app().getProxyManager().getRecentUserProxy().saveRecentUser(user);
		MessageRecord r = new MessageRecord();
		r.frienduin = PEER;
		r.senderuin = PEER;
		r.istroop = 0;
		r.msgtype = -1000;
		r.msg = "see you at noon";
		r.time = user.lastmsgtime;
		app().getMessageFacade().addMessage(r, app().getCurrentAccountUin());
	}

	/** Runs the main looper until what the app's background threads post has made cond true (at most 10 s). */
	private static void idleUntil(java.util.concurrent.Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 10000L;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call())
				return;
			Thread.yield();
		} while (System.currentTimeMillis() < end);
	}

	/** The shown row of list that shows text, or null. */
	private static View rowWith(ListView list, String text) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		for (int i = 0; i < list.getChildCount(); i++)
			if (find(list.getChildAt(i), text) != null)
				return list.getChildAt(i);
		return null;
	}

	private static TextView find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView t = find(((ViewGroup) view).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	private static SplashActivity mainWindowWithConversation() throws Exception {
		putConversation();
		SplashActivity main = Robolectric.setupActivity(SplashActivity.class);
		final ListView list = (ListView) main.findViewById(R.id.conversation_list);
		idleUntil(() -> rowWith(list, "Ann") != null);
		return main;
	}

	@Test
	public void messageTabListsTheStoredConversations() throws Exception {
		SplashActivity main = mainWindowWithConversation();
		assertTrue(((FrameActivity) main).getCurrentFrame() instanceof Conversation);
		View row = rowWith((ListView) main.findViewById(R.id.conversation_list), "Ann");
		assertNotNull(row);
		assertNotNull(find(row, "see you at noon"));
		assertEquals("1", ((TextView) row.findViewById(R.id.conversation_item_unread)).getText().toString());
	}

	@Test
	public void swipingARowOpenAndTappingDeleteRemovesThatConversationOnly() throws Exception {
		RecentUser bob = new RecentUser();
		bob.uin = "30022";
		bob.displayName = "Bob";
		bob.lastmsgtime = System.currentTimeMillis() / 1000L - 60L;
		app().getProxyManager().getRecentUserProxy().saveRecentUser(bob);
		final ListView list = (ListView) mainWindowWithConversation().findViewById(R.id.conversation_list);
		idleUntil(() -> rowWith(list, "Bob") != null);
		View row = rowWith(list, "Bob");
		float y = row.getTop() + row.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		int[] actions = { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP };
		float[] xs = { 400f, 100f, 20f };
		for (int i = 0; i < 3; i++)
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50L, actions[i], xs[i], y, 0));
		row.findViewById(R.id.qfile_item_delete_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<RecentUser> left = app().getProxyManager().getRecentUserProxy().getRecentUserList();
		assertEquals(1, left.size());
		assertEquals(PEER, left.get(0).uin);
	}

	private static ChatActivity openChatFromTheMessageTab() throws Exception {
		SplashActivity main = mainWindowWithConversation();
		rowWith((ListView) main.findViewById(R.id.conversation_list), "Ann").performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(PEER, started.getStringExtra("uin"));
		return Robolectric.buildActivity(ChatActivity.class, started).setup().get();
	}

	@Test
	public void tappingAConversationOpensItsChatWithItsMessages() throws Exception {
		ChatActivity chat = openChatFromTheMessageTab();
		assertEquals("Ann", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
		assertNotNull(rowWith(chat.listView, "see you at noon"));
		assertEquals(0, app().getMessageFacade().getUnreadCount(PEER, 0));
	}

	@Test
	public void tappingTheShownMessageTabAgainMovesToTheNextUnreadConversation() throws Exception {
		RecentUser bob = new RecentUser();
		bob.uin = "30022";
		bob.displayName = "Bob";
		bob.lastmsgtime = System.currentTimeMillis() / 1000L + 60L;
		app().getProxyManager().getRecentUserProxy().saveRecentUser(bob);
		SplashActivity main = mainWindowWithConversation();
		final ListView list = (ListView) main.findViewById(R.id.conversation_list);
		idleUntil(() -> rowWith(list, "Bob") != null);
		main.findViewById(R.id.tab_conversation).performClick();
		// A list one line high: Ann's row (the second, unread) is now the top one.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 10);
		assertEquals(list.getHeaderViewsCount() + 1, list.getFirstVisiblePosition());
	}

	@Test
	public void tappingTheSystemMessageRowOpensTheSystemMessageScreen() throws Exception {
		RecentUser notices = new RecentUser();
		notices.uin = com.tencent.mobileqq.app.AppConstants.SYSTEM_MSG_UIN;
		notices.displayName = "Notices";
		notices.lastmsgtime = System.currentTimeMillis() / 1000L;
		app().getProxyManager().getRecentUserProxy().saveRecentUser(notices);
		SplashActivity main = mainWindowWithConversation();
		final ListView list = (ListView) main.findViewById(R.id.conversation_list);
		idleUntil(() -> rowWith(list, "Notices") != null);
		rowWith(list, "Notices").performClick();
		assertEquals(SystemMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sentTextIsStoredAndShowsItsFailedSend() throws Exception {
		final ChatActivity chat = openChatFromTheMessageTab();
		chat.inputBar.setText("on my way");
		chat.findViewById(R.id.chat_send).performClick();
		assertEquals("", chat.inputBar.getText().toString());
		List<MessageRecord> stored = app().getMessageFacade().getMessageList(PEER, 0);
		final MessageRecord sent = stored.get(stored.size() - 1);
		assertEquals("on my way", sent.msg);
		assertEquals(1, sent.issend);
		// The message service stand-in refuses it: the row shows the failed send.
		idleUntil(() -> {
			View row = rowWith(chat.listView, "on my way");
			return row != null && row.findViewById(R.id.chat_item_failed).getVisibility() == View.VISIBLE;
		});
		View row = rowWith(chat.listView, "on my way");
		assertEquals(View.VISIBLE, row.findViewById(R.id.chat_item_failed).getVisibility());
		assertEquals(32768, app().getMessageFacade().getMessageByUniseq(PEER, 0, sent.uniseq).extraflag);
	}

	@Test
	public void aTextSentInAChatShowsInTheShownMessageTabUnderTheFriendsName() throws Exception {
		com.tencent.mobileqq.data.Friends ann = new com.tencent.mobileqq.data.Friends();
		ann.uin = "30023";
		ann.name = "Ann";
		((com.tencent.mobileqq.model.FriendManager) app().getManager("FRIEND_MANAGER")).saveFriendsList(java.util.Collections.singletonList(ann), 0L);
		SplashActivity main = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = new Intent(main, ChatActivity.class).putExtra("uin", "30023").putExtra("uintype", 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		chat.inputBar.setText("on the train");
		chat.findViewById(R.id.chat_send).performClick();

		final ListView list = (ListView) main.findViewById(R.id.conversation_list);
		// The tab redraws on its own: its loop thread reads the list, the UI thread shows it.
		for (int i = 0; i < 200 && rowWith(list, "on the train") == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		View row = rowWith(list, "on the train");
		assertNotNull(row);
		assertNotNull(find(row, "Ann"));
		row.performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("30023", started.getStringExtra("uin"));
	}

	@Test
	public void aVoiceSentInAChatShowsInTheShownMessageTabAsTheVoiceLabelNotItsFile() throws Exception {
		SplashActivity main = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = new Intent(main, ChatActivity.class).putExtra("uin", "30024").putExtra("uintype", 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().visible().get();
		// "+", its voice entry, then the recorder's button: it starts, the microphone gives 3 s, it stops and the voice goes out.
		chat.findViewById(R.id.chat_action_button).performClick();
		int[][] items = chat.toolMenuAdapter.getMenuItems();
		for (int i = 0; i < items.length; i++)
			if (items[i][0] == R.string.chat_tool_ptt)
				chat.toolGrid.performItemClick(null, i, 0);
		View record = null;
		for (int i = 0; i < chat.recordPanel.getChildCount(); i++)
			if (chat.recordPanel.getChildAt(i) instanceof android.widget.Button)
				record = chat.recordPanel.getChildAt(i);
		record.performClick();
		String path = chat.recordPanel.getRecordPath();
		new java.io.File(path).getParentFile().mkdirs();
		java.io.FileOutputStream out = new java.io.FileOutputStream(path);
		out.write("#!AMR\n".getBytes());
		out.write(new byte[150 * 32]);
		out.close();
		shadowOf(Looper.getMainLooper()).idleFor(3, java.util.concurrent.TimeUnit.SECONDS);
		record.performClick();

		final ListView list = (ListView) main.findViewById(R.id.conversation_list);
		final String voice = main.getString(R.string.msg_label_voice);
		for (int i = 0; i < 200 && rowWith(list, voice) == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		View row = rowWith(list, voice);
		assertNotNull(row);
		assertTrue(find(row, path) == null);
	}

	@Test
	public void secretPictureOnTheDeviceIsKeptEncryptedAndOpensWithItsKey() throws Exception {
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		byte[] plain = png.toByteArray();
		byte[] key = "0123456789abcdef".getBytes("UTF-8");
		byte[] stored = com.tencent.mobileqq.utils.ImageUtil.cryptSecretHead(plain.clone(), 32, key);
		// The head is noise on the device; the same key gives the picture back, another key does not.
		assertTrue(!java.util.Arrays.equals(java.util.Arrays.copyOf(plain, 32), java.util.Arrays.copyOf(stored, 32)));
		assertTrue(java.util.Arrays.equals(java.util.Arrays.copyOfRange(plain, 32, plain.length), java.util.Arrays.copyOfRange(stored, 32, stored.length)));
		assertTrue(java.util.Arrays.equals(plain, com.tencent.mobileqq.utils.ImageUtil.cryptSecretHead(stored.clone(), 32, key)));
		assertTrue(!java.util.Arrays.equals(plain, com.tencent.mobileqq.utils.ImageUtil.cryptSecretHead(stored.clone(), 32, "fedcba9876543210".getBytes("UTF-8"))));
		java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "secret.png");
		java.io.FileOutputStream out = new java.io.FileOutputStream(file);
		out.write(stored);
		out.close();
		com.tencent.mobileqq.data.MessageForSecretFile msg = new com.tencent.mobileqq.data.MessageForSecretFile();
		msg.frienduin = PEER;
		msg.secretfileInfo = new com.tencent.mobileqq.data.SecretFileInfo();
		msg.secretfileInfo.localpath = file.getPath();
		msg.secretfileInfo.bmpHeadLen = 32;
		msg.secretfileInfo.encryptKey = key;
		msg.secretfileInfo.status = 6;
		assertTrue(SecretFileUtil.tryLocalFile(app(), msg));
		assertEquals(5, msg.secretfileInfo.status);
	}

	@Test
	public void closingTheMainWindowThrowsNothingAndANewOneOpens() {
		Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
		SplashActivity again = Robolectric.setupActivity(SplashActivity.class);
		assertTrue(!again.isFinishing());
		assertTrue(again.findViewById(R.id.tab_conversation).isSelected());
	}

	@Test
	public void startingMainActivityShowsTheMainWindowOnTheNamedTab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab_index", 3);
		MainActivity old = Robolectric.buildActivity(MainActivity.class, intent).create().get();
		assertTrue(old.isFinishing());
		Intent shown = shadowOf(old).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), shown.getComponent().getClassName());
		SplashActivity main = Robolectric.buildActivity(SplashActivity.class, shown).setup().get();
		assertTrue(main.findViewById(R.id.tab_setting).isSelected());
		assertTrue(((FrameActivity) main).getCurrentFrame() instanceof QQSetting);
		assertTrue(main.findViewById(R.id.qq_setting_logout).isShown());
	}
}
