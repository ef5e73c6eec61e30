package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A temporary chat with a troop member (opened as Conversation.openTroopChat opens it) sends through its troop. */
@RunWith(RobolectricTestRunner.class)
public class ChatTempSessionJobsTest {

	@SuppressWarnings("unchecked")
	@Test
	public void aTroopMembersTempChat_sendsTextWithItsTroop() throws Exception {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20071"));
		final List<ToServiceMsg> sent = new ArrayList<ToServiceMsg>();
		MessageHandler handler = new MessageHandler(app) {
			@Override
			public void send(ToServiceMsg msg) {
				sent.add(msg);
				super.send(msg);
			}
		};
		Field byClass = QQAppInterface.class.getDeclaredField("byClass");
		byClass.setAccessible(true);
		((Map<String, Object>) byClass.get(app)).put(MessageHandler.class.getName(), handler);
		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "20072")
				.putExtra("troop_uin", "204071").putExtra("uintype", 1000).putExtra("uinname", "Mia");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();

		chat.getInputBar().setText("hello from the troop");
		chat.findViewById(R.id.chat_send).performClick();

		assertEquals(1, sent.size());
		assertEquals(1000, sent.get(0).extraData.getInt("friendType"));
		assertEquals(204071L, sent.get(0).extraData.getLong("groupCode"));
	}
}
