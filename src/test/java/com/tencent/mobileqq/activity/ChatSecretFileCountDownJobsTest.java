package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.service.message.MessageCache;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A received secret file's bubble counts down the time it may still be opened (ChatActivity's countDownTimer). */
@RunWith(RobolectricTestRunner.class)
public class ChatSecretFileCountDownJobsTest {
	private static TextView lastRowStatus(ChatActivity chat) {
		ListView list = chat.listView;
		assertTrue(list.getChildCount() > 0);
		ViewHolder row = (ViewHolder) list.getChildAt(list.getChildCount() - 1).getTag();
		return (TextView) row.secretFileView.findViewById(R.id.chat_secret_file_status);
	}

	@Test
	public void aReceivedSecretPictureCountsDownAndExpires() throws Exception {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20157"));
		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "30157")
				.putExtra("uinname", "Peer").putExtra("uintype", 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		// A picture that may be opened for a minute from now (seconds, as the message clock counts).
		SecretFileInfo info = new SecretFileInfo();
		info.fileKey = "4712";
		info.localpath = "/sdcard/secret.jpg";
		info.status = 5;
		info.validTime = 60;
		info.startTime = MessageCache.getCurrentTime();
		MessageRecord r = new MessageRecord();
		r.selfuin = "20157";
		r.frienduin = "30157";
		r.senderuin = "30157";
		r.istroop = 0;
		r.issend = 0;
		r.msgtype = -2008;
		r.msg = "secret.jpg";
		r.msgData = info.getBytes();
		r.time = MessageCache.getMessageCorrectTime();
		app.getMessageFacade().addMessage(r, "20157");
		shadowOf(Looper.getMainLooper()).idle();

		TextView status = lastRowStatus(chat);
		String first = status.getText().toString();
		assertTrue(first, first.equals("01:00") || first.equals("00:59"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		String later = status.getText().toString();
		assertTrue(later, later.matches("00:5[6-8]"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(chat.getString(R.string.secretfile_status_expired), lastRowStatus(chat).getText().toString());
	}
}
