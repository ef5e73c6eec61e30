package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.model.FriendManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the chat screen's own helpers do: the message thread's new-message bubble (ChatActivity$49). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityInnerJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Test
	public void anotherChatsNewMessageShowsInTheBubbleWhichOpensThatChat() throws Exception {
		app().switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20052"));
		Friends eve = new Friends();
		eve.uin = "30052";
		eve.name = "Eve";
		eve.groupid = 0;
		((FriendManager) app().getManager(6)).saveFriendsList(java.util.Arrays.asList(eve), 0L);
		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "30051")
				.putExtra("uinname", "Cy").putExtra("uintype", 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		Button bubble = (Button) chat.findViewById(R.id.chat_new_msg_bubble);
		assertEquals(View.GONE, bubble.getVisibility());

		MessageRecord r = new MessageRecord();
		r.frienduin = "30052";
		r.senderuin = "30052";
		r.istroop = 0;
		r.msgtype = -1000;
		r.msg = "hi there";
		r.time = System.currentTimeMillis() / 1000L;
		app().getMessageFacade().addMessage(r, app().getCurrentAccountUin());
		long end = System.currentTimeMillis() + 10000L;
		while (bubble.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(View.VISIBLE, bubble.getVisibility());
		assertEquals("Eve:hi there", bubble.getText().toString());

		bubble.performClick();
		Intent next = shadowOf(chat).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("30052", next.getStringExtra("uin"));
		assertTrue(chat.isFinishing());
	}

	/** A message the proxy manager writes to the conversation's table shows: its write reaches the chat's proxy observer (ChatActivity$56). */
	@Test
	public void aMessageTheProxyManagerWritesShows() throws Exception {
		app().switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20062"));
		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "30061")
				.putExtra("uinname", "Di").putExtra("uintype", 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		android.widget.ListView list = (android.widget.ListView) chat.findViewById(R.id.chat_list);
		assertEquals(0, list.getAdapter().getCount());

		MessageRecord r = new MessageRecord();
		r.frienduin = r.senderuin = "30061";
		r.istroop = 0;
		r.msgtype = -1000;
		r.msg = "stored";
		r.time = System.currentTimeMillis() / 1000L;
		app().getProxyManager().addRecordNoNotify("30061", 0, r.getTableName(), r, 0, null);
		app().getProxyManager().flushMsgs("30061", 0);
		long end = System.currentTimeMillis() + 10000L;
		while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(1, list.getAdapter().getCount());
	}
}
