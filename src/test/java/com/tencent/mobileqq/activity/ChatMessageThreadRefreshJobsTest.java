package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransFileController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat's message thread (ChatActivity$49, $49$1) shows the list again when the chat is told that it changed. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageThreadRefreshJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Test
	public void aFinishedUploadHasTheMessageThreadShowTheStoredMessagesAgain() throws Exception {
		app().switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20060"));
		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "30060")
				.putExtra("uinname", "Dan").putExtra("uintype", 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		int before = chat.chatAdapter.getCount();

		// A message written to the store without telling the facade's observers: the list does not show it yet.
		MessageRecord r = new MessageRecord();
		r.selfuin = "20060";
		r.frienduin = "30060";
		r.senderuin = "20060";
		r.istroop = 0;
		r.issend = 1;
		r.msgtype = -1000;
		r.msg = "written by a transfer";
		r.time = System.currentTimeMillis() / 1000L;
		r.uniseq = 60060L;
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persist(r);
		em.close();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, chat.chatAdapter.getCount());

		// A picture of this chat finished its upload (ChatActivity$50 tells the message thread).
		FileMsg sent = new FileMsg("/sdcard/pic.jpg", FileMsg.TYPE_SEND);
		sent.friendUin = "30060";
		sent.fileType = FileMsg.TRANSFILE_TYPE_PIC;
		sent.uniseq = r.uniseq;
		app().getTransFileController().notifyHandlers(TransFileController.class, FileMsg.STATUS_SEND_FINISHED, sent);
		long end = System.currentTimeMillis() + 10000L;
		while (chat.chatAdapter.getCount() == before && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(before + 1, chat.chatAdapter.getCount());
	}
}
