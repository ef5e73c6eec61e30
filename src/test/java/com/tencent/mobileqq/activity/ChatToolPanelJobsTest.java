package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The chat's "+" panel: a picture picked from the album lands in the chat; a voice message recorded for a person ends failed. */
@RunWith(RobolectricTestRunner.class)
public class ChatToolPanelJobsTest {

	private static ActivityController<ChatActivity> openChat(String self, String peer) {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount(self));
		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", peer)
				.putExtra("uinname", "Pal").putExtra("uintype", 0);
		return Robolectric.buildActivity(ChatActivity.class, open).setup().visible();
	}

	/** Taps the "+" button, then the panel's entry named entry. */
	private static void tapTool(ChatActivity chat, int entry) {
		chat.findViewById(R.id.chat_action_button).performClick();
		assertEquals(View.VISIBLE, chat.panelContainer.getVisibility());
		int[][] items = chat.toolMenuAdapter.getMenuItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i][0] == entry) {
				chat.toolGrid.performItemClick(null, i, 0);
				return;
			}
		}
		throw new AssertionError("no entry " + entry);
	}

	@Test
	public void aPicturePickedFromTheAlbum_landsInTheChat() throws Exception {
		ActivityController<ChatActivity> controller = openChat("20261", "40261");
		ChatActivity chat = controller.get();
		tapTool(chat, R.string.chat_tool_album);
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(PhotoListActivity.class.getName(), pick.getComponent().getClassName());

		File photo = new File(chat.getCacheDir(), "picked.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		PhotoListActivity picker = Robolectric.buildActivity(PhotoListActivity.class, pick).setup().get();
		picker.selectedPaths.add(photo.getPath());
		picker.findViewById(R.id.photo_list_pick_send).performClick();
		Intent back = shadowOf(picker).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), back.getComponent().getClassName());

		controller.newIntent(back);
		shadowOf(Looper.getMainLooper()).idle();
		MessageRecord sent = chat.app.getMessageFacade().getLastMessageRecord("40261", 0);
		assertNotNull(sent);
		assertEquals(-2000, sent.msgtype);
		assertTrue(sent.msg.contains(photo.getPath()));
		assertEquals(View.GONE, chat.panelContainer.getVisibility());
		assertEquals(1, chat.listView.getCount());
	}

	@Test
	public void aVoiceMessageToAPerson_endsFailed() throws Exception {
		ChatActivity chat = openChat("20262", "40262").get();
		tapTool(chat, R.string.chat_tool_ptt);
		assertEquals(chat.panelContainer, chat.recordPanel.getParent());
		View record = null;
		for (int i = 0; i < chat.recordPanel.getChildCount(); i++) {
			if (chat.recordPanel.getChildAt(i) instanceof android.widget.Button)
				record = chat.recordPanel.getChildAt(i);
		}
		record.performClick(); // starts recording
		String path = chat.recordPanel.getRecordPath();
		// What the microphone gave: a 3 s recording (the AMR head, 150 frames of 32 bytes).
		new File(path).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		out.write("#!AMR\n".getBytes());
		byte[] frames = new byte[150 * 32];
		Arrays.fill(frames, (byte) 0x3c);
		out.write(frames);
		out.close();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		record.performClick(); // stops it: it goes out
		shadowOf(Looper.getMainLooper()).idle();

		MessageRecord ptt = chat.app.getMessageFacade().getLastMessageRecord("40262", 0);
		assertEquals(-2002, ptt.msgtype);
		ptt = chat.app.getMessageFacade().getMessageByUniseq("40262", 0, ptt.uniseq);
		assertEquals(MessageHandler.EXTRA_FLAG_SEND_FAILED, ptt.extraflag);
		ViewHolder row = null;
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			ListView list = chat.listView;
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 800);
			row = (ViewHolder) list.getChildAt(0).getTag();
			if (row.statusIcon.getVisibility() == View.VISIBLE)
				break;
			Thread.sleep(20);
		}
		assertEquals(View.VISIBLE, row.statusIcon.getVisibility());
		assertEquals("3\"", row.bubbleTextView.getText().toString());
	}
}
