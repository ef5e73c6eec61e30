package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A voice message recorded in a chat is drawn sending while it goes, then failed with its length once the service refuses it. */
@RunWith(RobolectricTestRunner.class)
public class ChatPttMessageJobsTest {

	@Test
	public void aRecordedVoiceMessage_showsSendingThenFailedWithItsLength() throws Exception {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20157"));
		// A 3 s recording: the AMR head, then 150 frames of 32 bytes (mode 7), 50 frames a second.
		File amr = new File(AppConstants.SDCARD_PATH + "ptt/20157.amr");
		amr.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(amr);
		out.write("#!AMR\n".getBytes());
		byte[] frames = new byte[150 * 32];
		Arrays.fill(frames, (byte) 0x3c);
		out.write(frames);
		out.close();

		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "40157")
				.putExtra("uinname", "Club").putExtra("uintype", 1);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().visible().get();
		// As the recorder's listener does when the recording starts.
		MessageRecord ptt = chat.createPttMessage(amr.getPath(), "40157", -2);
		ViewHolder row = drawnRow(chat);
		assertEquals(View.VISIBLE, row.loadingView.getVisibility());
		assertEquals("", row.bubbleTextView.getText().toString());

		chat.sendPtt(amr.getPath(), ptt.msgId);
		for (int i = 0; i < 200 && !"3\"".equals(row.bubbleTextView.getText().toString()); i++) {
			row = drawnRow(chat);
			Thread.sleep(20);
		}
		assertEquals("3\"", row.bubbleTextView.getText().toString());
		assertEquals(View.VISIBLE, row.statusIcon.getVisibility());
	}

	private static ViewHolder drawnRow(ChatActivity chat) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = chat.listView;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return (ViewHolder) list.getChildAt(0).getTag();
	}
}
