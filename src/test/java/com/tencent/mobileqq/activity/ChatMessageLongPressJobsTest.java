package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.service.message.MessageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A long press on a text message opens the message's menu (ChatItemLongClickListener); closing it lets the next press open a new one. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageLongPressJobsTest {

	@Test
	public void aLongPressOnATextMessageOpensItsMenu() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20162"));
		MessageRecord text = new MessageRecord();
		text.selfuin = "20162";
		text.frienduin = "30162";
		text.senderuin = "30162";
		text.istroop = 0;
		text.msgtype = -1000;
		text.msg = "hello";
		text.time = MessageCache.getMessageCorrectTime();
		app.getMessageFacade().addMessage(text, "20162");

		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "30162")
				.putExtra("uinname", "Pal").putExtra("uintype", 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = chat.listView;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		ViewHolder row = (ViewHolder) list.getChildAt(0).getTag();

		assertTrue(row.messageText.performLongClick());
		assertTrue(chat.bubbleMenu.isShowing());
		assertEquals(-1, chat.longClickItem.viewType);
		chat.bubbleMenu.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(chat.bubbleMenu);
	}
}
