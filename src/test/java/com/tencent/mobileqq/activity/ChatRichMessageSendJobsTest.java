package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picture and a voice message sent in a discussion chat go over the message handler; the refused sends are marked failed. */
@RunWith(RobolectricTestRunner.class)
public class ChatRichMessageSendJobsTest {

	@Test
	public void discussionPictureAndVoice_refusedByTheService_areMarkedFailed() throws Exception {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20061"));
		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "305061")
				.putExtra("uinname", "Talk").putExtra("uintype", 3000);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).create().start().resume().get();
		File pic = File.createTempFile("pic", ".jpg");
		FileOutputStream out = new FileOutputStream(pic);
		out.write(new byte[] { 1, 2, 3 });
		out.close();

		long picId = chat.saveTransMessage(pic.getPath(), "305061");
		chat.sendImage(3000, "305061", pic.getPath(), picId, 1001, 0, "test");
		MessageRecord ptt = chat.createPttMessage(pic.getPath(), "305061", 0);
		chat.sendPtt(pic.getPath(), ptt.msgId);

		MessageRecord sentPic = null, sentPtt = null;
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sentPic = app.getMessageFacade().getMessageByMsgId("305061", 3000, picId);
			sentPtt = app.getMessageFacade().getMessageByUniseq("305061", 3000, ptt.uniseq);
			if (sentPic.extraflag != 0 && sentPtt.extraflag != 0)
				break;
			Thread.sleep(20);
		}
		assertEquals(MessageHandler.EXTRA_FLAG_SEND_FAILED, sentPic.extraflag);
		assertEquals(MessageHandler.EXTRA_FLAG_SEND_FAILED, sentPtt.extraflag);
	}
}
