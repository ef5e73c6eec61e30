package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.utils.QQCustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A secret file's row in the chat: its bubble (ChatAdapter) and what a tap on it does (ChatActivity$58). */
@RunWith(RobolectricTestRunner.class)
public class ChatSecretFileBubbleJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	/** Opens the chat with peer and stores a secret file message of that chat (sent or received) in the state given. */
	private static ChatActivity chatWithSecretFile(String self, String peer, boolean sent, int status) throws Exception {
		app().switchAccount(new com.tencent.qphone.base.remote.SimpleAccount(self));
		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", peer)
				.putExtra("uinname", "Peer").putExtra("uintype", 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		SecretFileInfo info = new SecretFileInfo();
		info.fileKey = "4711";
		info.localpath = "/sdcard/secret.jpg";
		info.status = status;
		info.validTime = 60;
		info.startTime = MessageCache.getCurrentTime();
		MessageRecord r = new MessageRecord();
		r.selfuin = self;
		r.frienduin = peer;
		r.senderuin = sent ? self : peer;
		r.istroop = 0;
		r.issend = sent ? 1 : 0;
		r.msgtype = -2008;
		r.msg = "secret.jpg";
		r.msgData = info.getBytes();
		r.time = MessageCache.getMessageCorrectTime();
		app().getMessageFacade().addMessage(r, self);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = chat.listView;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return chat;
	}

	private static ViewHolder lastRow(ChatActivity chat) {
		ListView list = chat.listView;
		assertTrue(list.getChildCount() > 0);
		return (ViewHolder) list.getChildAt(list.getChildCount() - 1).getTag();
	}

	@Test
	public void aReceivedSecretPictureShowsItsBubbleAndOpensAfterTheGuide() throws Exception {
		ChatActivity chat = chatWithSecretFile("20058", "30058", false, 5);
		ViewHolder row = lastRow(chat);
		assertEquals(View.VISIBLE, row.secretFileView.getVisibility());
		assertEquals(View.VISIBLE, row.secretFileView.findViewById(R.id.chat_secret_file_icon).getVisibility());
		assertEquals(View.VISIBLE, row.secretFileView.findViewById(R.id.chat_secret_file_status).getVisibility());

		// The first one opened shows the guide; closing it opens the picture.
		row.secretFileView.performClick();
		Dialog guide = ShadowDialog.getLatestDialog();
		assertNotNull(guide);
		guide.findViewById(R.id.secretfile_pic_guide_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(chat).getNextStartedActivity();
		assertEquals(SecretFileViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(row.uniseq, next.getLongExtra(SecretFileViewActivity.PARAM_MSGID, -1L));
		assertEquals("30058", next.getStringExtra(SecretFileViewActivity.PARAM_FRIENDUIN));
	}

	@Test
	public void aSentSecretPictureThatFailedIsSentAgainFromItsBubble() throws Exception {
		ChatActivity chat = chatWithSecretFile("20059", "30059", true, 4);
		ViewHolder row = lastRow(chat);
		TextView status = (TextView) row.secretFileView.findViewById(R.id.chat_secret_file_status);
		assertEquals(chat.getString(R.string.secretfile_status_send_failed), status.getText().toString());
		assertEquals(View.VISIBLE, row.downloadView.getVisibility());

		final List<FileMsg> uploads = new ArrayList<FileMsg>();
		app().getTransFileController().addHandler(new TransProcessorHandler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.obj instanceof FileMsg && msg.what == FileMsg.STATUS_SEND_START) {
					uploads.add((FileMsg) msg.obj);
				}
			}
		});
		row.downloadView.performClick();
		QQCustomDialog ask = (QQCustomDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.getBtnight().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, uploads.size());
		assertEquals("/sdcard/secret.jpg", uploads.get(0).filePath);
	}
}
