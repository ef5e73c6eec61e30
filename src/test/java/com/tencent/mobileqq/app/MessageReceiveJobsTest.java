package com.tencent.mobileqq.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;
import java.util.List;

import MessageSvcPack.SvcGetMsgInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message service's answers reach the app: a person's messages land in the open chat and the recent list. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiveJobsTest {

	private static QQAppInterface signIn(String account) {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount(account));
		return app;
	}

	private static SvcGetMsgInfo info(long from, int serverTime, int sentTime, int seq, String text) throws Exception {
		SvcGetMsgInfo i = new SvcGetMsgInfo();
		i.lFromUin = from;
		i.uMsgTime = serverTime;
		i.uRealMsgTime = sentTime;
		i.shMsgSeq = (short) seq;
		i.shMsgType = 9;
		i.strMsg = text;
		i.vMsg = text.getBytes("utf-8");
		return i;
	}

	/**
	 * The get-message answer: the person's two messages (the later one first, the earlier one twice)
	 * show once each in the open chat in time order, the newest as its last message in the recent
	 * list; the account's computer's message goes to the data line.
	 */
	@Test
	public void aPersonsMessagesLandInTheChatInTimeOrder() throws Exception {
		QQAppInterface app = signIn("40061");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "40062").putExtra("uinname", "Eve")
						.putExtra("uintype", 0)).setup().get();
		app.getMessageFacade().getLastMessage("40062", 0);
		MessageHandler handler = app.getMsgHandler();
		ArrayList<SvcGetMsgInfo> answer = new ArrayList<SvcGetMsgInfo>();
		answer.add(info(40062, 5002, 1700000200, 2, "second"));
		answer.add(info(40062, 5001, 1700000100, 1, "first"));
		answer.add(info(40062, 5001, 1700000100, 1, "first"));
		answer.add(info(Long.parseLong(AppConstants.DATALINE_PC_UIN), 5003, 1700000300, 3, "from my computer"));
		ToServiceMsg req = handler.createToServiceMsg("MessageSvc.GetMsgV2");
		FromServiceMsg res = new FromServiceMsg("40061", "MessageSvc.GetMsgV2");
		res.setMsgSuccess();

		handler.onReceive(req, res, answer);
		List<DataLineMsgRecord> line = null;
		for (int i = 0; i < 100 && (line == null || line.isEmpty()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			line = app.getDataLineMsgProxy(0).getRecords();
		}

		List<MessageRecord> stored = app.getMessageFacade().getMessageList("40062", 0);
		assertEquals(2, stored.size());
		assertEquals("first", stored.get(0).msg);
		assertEquals("second", stored.get(1).msg);
		assertEquals(2, chat.listView.getAdapter().getCount());
		assertEquals("second", app.getMessageFacade().getLastMessage("40062", 0).msg);
		assertEquals(1700000200L, app.getProxyManager().getRecentUserProxy().findRecentUser("40062", 0).lastmsgtime);
		assertEquals("from my computer", line.get(line.size() - 1).msg);
	}

	/** Two messages sent in the same second land in the chat in the order the server gave them. */
	@Test
	public void messagesSentInTheSameSecondKeepTheServersOrder() throws Exception {
		QQAppInterface app = signIn("40065");
		MessageHandler handler = app.getMsgHandler();
		ArrayList<SvcGetMsgInfo> answer = new ArrayList<SvcGetMsgInfo>();
		answer.add(info(40066, 5011, 1700000500, 11, "hello"));
		answer.add(info(40066, 5012, 1700000500, 12, "again"));
		FromServiceMsg res = new FromServiceMsg("40065", "MessageSvc.GetMsgV2");
		res.setMsgSuccess();

		handler.onReceive(handler.createToServiceMsg("MessageSvc.GetMsgV2"), res, answer);
		shadowOf(Looper.getMainLooper()).idle();

		List<MessageRecord> stored = app.getMessageFacade().getMessageList("40066", 0);
		assertEquals(2, stored.size());
		assertEquals("hello", stored.get(0).msg);
		assertEquals("again", stored.get(1).msg);
	}

	/** A refused file message is sent again twice, each attempt waiting less, then its failure is heard. */
	@Test
	public void aRefusedFileMessageIsRetriedWithShorterWaits() throws Exception {
		QQAppInterface app = signIn("40063");
		final List<Long> waits = new ArrayList<Long>();
		final List<Object[]> failed = new ArrayList<Object[]>();
		MessageHandler handler = new MessageHandler(app) {
			@Override
			public void send(ToServiceMsg msg) {
				synchronized (waits) {
					waits.add(msg.getTimeout());
				}
				super.send(msg);
			}
		};
		app.registObserver(new MessageObserver() {
			@Override
			public void onUpdate(int type, boolean isSuccess, Object data) {
				if (type == MessageHandler.NOTIFY_TYPE_SEND_MSG_ERROR && "40064".equals(((Object[]) data)[0]))
					failed.add((Object[]) data);
			}
		});

		handler.sendFileMessage("40063", "40064", "key1", "md5", (byte) 0, 600000L, System.currentTimeMillis(),
				480000L, 0, 0L, 0);
		for (int i = 0; i < 100 && failed.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(1, failed.size());
		synchronized (waits) {
			assertEquals("[480000, 316000, 158000]", waits.toString());
		}
	}
}
