package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.transfile.TranDbRecord$PicDbRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A long press on a text message opens the message's menu (ChatItemLongClickListener); closing it lets the next press open a new one; its copy entry copies the text; a picture's save entry copies the picture; its send-to-friend entry sends it in the chosen friend's chat; a failed message's menu resends and deletes it; a text forwarded to a person is sent in that person's chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageLongPressJobsTest {

	@Test
	public void aLongPressOnATextMessageOpensItsMenu() {
		ChatActivity chat = openChatWithText("20162", "30162");
		assertTrue(chat.bubbleMenu.isShowing());
		assertEquals(-1, chat.longClickItem.viewType);
		chat.bubbleMenu.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(chat.bubbleMenu);
	}

	@Test
	public void tappingCopyInTheMenuPutsTheTextOnTheClipboard() {
		ChatActivity chat = openChatWithText("20163", "30163");
		chat.bubbleMenu.getContentView().findViewById(2131298679).performClick();
		ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("hello", clipboard.getText().toString());
	}

	@Test
	public void savingALongPressedPictureCopiesItIntoThePhotoFolder() throws Exception {
		File pic = File.createTempFile("pic", ".jpg");
		FileOutputStream out = new FileOutputStream(pic);
		out.write("picture".getBytes("UTF-8"));
		out.close();
		MessageRecord r = new MessageRecord();
		r.msgtype = -2000;
		r.msg = TranDbRecord$PicDbRecord.makeDbRecord(pic.getPath(), pic.length(), 1, true, null, null, null, null, null,
				null, 0, TranDbRecord$PicDbRecord.EXTRA_FLAG_SEND_PHOTO);
		ChatActivity chat = openChatWith(r, "20164", "30164");
		assertTrue(((ViewHolder) chat.listView.getChildAt(0).getTag()).bubbleContainer.performLongClick());
		chat.bubbleMenu.getContentView().findViewById(2131298686).performClick();
		String toast = ShadowToast.getTextOfLatestToast();
		String saved = toast.substring(toast.indexOf('/'));
		assertEquals("picture", new String(java.nio.file.Files.readAllBytes(new File(saved).toPath()), "UTF-8"));
	}

	@Test
	public void aPictureSentToAFriendLandsInTheFriendsChat() throws Exception {
		File pic = File.createTempFile("fwd", ".jpg");
		FileOutputStream out = new FileOutputStream(pic);
		out.write("picture".getBytes("UTF-8"));
		out.close();
		MessageRecord r = new MessageRecord();
		r.msgtype = -2000;
		r.msg = TranDbRecord$PicDbRecord.makeDbRecord(pic.getPath(), pic.length(), 1, true, null, null, null, null, null,
				null, 0, TranDbRecord$PicDbRecord.EXTRA_FLAG_SEND_PHOTO);
		ChatActivity chat = openChatWith(r, "20165", "30165");
		assertTrue(((ViewHolder) chat.listView.getChildAt(0).getTag()).bubbleContainer.performLongClick());
		chat.bubbleMenu.getContentView().findViewById(2131298685).performClick();
		ShadowActivity.IntentForResult forward = shadowOf(chat).getNextStartedActivityForResult();
		ForwardRecentActivity screen = Robolectric.buildActivity(ForwardRecentActivity.class, forward.intent).setup().get();
		screen.onContactSelected("40165", 0, "Ann");
		shadowOf(chat).receiveResult(forward.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		Intent friendChat = shadowOf(chat).getNextStartedActivity();
		assertEquals("40165", friendChat.getStringExtra("uin"));
		Robolectric.buildActivity(ChatActivity.class, friendChat).setup();
		shadowOf(Looper.getMainLooper()).idle();
		MessageRecord sent = chat.app.getMessageFacade().getLastMessageRecord("40165", 0);
		assertEquals(-2000, sent.msgtype);
		assertTrue(sent.msg.contains(pic.getPath()));
	}

	/** Opens the chat of self with peer holding one received text "hello", and long-presses that message. */
	private static ChatActivity openChatWithText(String self, String peer) {
		MessageRecord text = new MessageRecord();
		text.msgtype = -1000;
		text.msg = "hello";
		ChatActivity chat = openChatWith(text, self, peer);
		ViewHolder row = (ViewHolder) chat.listView.getChildAt(0).getTag();
		assertTrue(row.messageText.performLongClick());
		return chat;
	}

	/** Opens the chat of self with peer holding message r (received from peer; none when null), laid out. */
	private static ChatActivity openChatWith(MessageRecord r, String self, String peer) {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount(self));
		if (r != null) {
			r.selfuin = self;
			r.frienduin = peer;
			r.senderuin = peer;
			r.istroop = 0;
			r.time = MessageCache.getMessageCorrectTime();
			app.getMessageFacade().addMessage(r, self);
		}

		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", peer)
				.putExtra("uinname", "Pal").putExtra("uintype", 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = chat.listView;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return chat;
	}

	@Test
	public void aFailedMessagesMenuResendsAndDeletesIt() throws Exception {
		ChatActivity chat = openChatWith(null, "20166", "30166");
		chat.inputBar.setText("hello");
		chat.findViewById(R.id.chat_send).performClick();
		final MessageRecord sent = chat.app.getMessageFacade().getLastMessageRecord("30166", 0);
		final List<Integer> states = new ArrayList<Integer>();
		chat.app.getMessageFacade().addObserver(new java.util.Observer() {
			@Override
			public void update(java.util.Observable o, Object arg) {
				if (arg instanceof MessageRecord && ((MessageRecord) arg).uniseq == sent.uniseq)
					states.add(((MessageRecord) arg).extraflag);
			}
		});
		longPressFailed(chat, sent);
		int before = states.size();
		chat.bubbleMenu.getContentView().findViewById(2131298678).performClick(); // resend
		assertEquals(Integer.valueOf(0), states.get(before)); // sent again: no longer failed till the answer

		longPressFailed(chat, sent);
		chat.bubbleMenu.getContentView().findViewById(2131298680).performClick(); // delete
		assertNull(chat.app.getMessageFacade().getMessageByUniseq("30166", 0, sent.uniseq));
		assertEquals(0, chat.listView.getCount());
	}

	/** Waits till the send of sent has ended failed (the stand-in refuses it), then long-presses its row. */
	private static void longPressFailed(ChatActivity chat, MessageRecord sent) throws Exception {
		for (int i = 0; i < 200 && chat.app.getMessageFacade().getMessageByUniseq("30166", 0, sent.uniseq).extraflag != MessageHandler.EXTRA_FLAG_SEND_FAILED; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		chat.refreshMessages();
		ListView list = chat.listView;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		ViewHolder row = (ViewHolder) list.getChildAt(0).getTag();
		assertEquals(sent.uniseq, row.uniseq);
		if (chat.bubbleMenu != null)
			chat.bubbleMenu.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(row.messageText.performLongClick());
	}

	@Test
	public void aTextForwardedToAPersonLandsInThatPersonsChat() {
		ChatActivity chat = openChatWithText("20167", "30167");
		chat.bubbleMenu.getContentView().findViewById(2131296526).performClick(); // forward
		ShadowActivity.IntentForResult forward = shadowOf(chat).getNextStartedActivityForResult();
		ForwardRecentActivity screen = Robolectric.buildActivity(ForwardRecentActivity.class, forward.intent).setup().get();
		screen.onContactSelected("40167", 0, "Ann");
		shadowOf(chat).receiveResult(forward.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		Intent friendChat = shadowOf(chat).getNextStartedActivity();
		assertEquals("40167", friendChat.getStringExtra("uin"));
		Robolectric.buildActivity(ChatActivity.class, friendChat).setup();
		MessageRecord sent = chat.app.getMessageFacade().getLastMessageRecord("40167", 0);
		assertEquals(-1000, sent.msgtype);
		assertEquals("hello", sent.msg);
		assertTrue(chat.isFinishing());
	}
}
