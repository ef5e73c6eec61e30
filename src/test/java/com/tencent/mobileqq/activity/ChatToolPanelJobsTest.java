package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.widget.ActionSheet;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The chat's "+" panel, under the native graphics that Start runs: a picture or a secret file picked from the album lands in the chat, and they and a voice message recorded for a person end failed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
	public void aPicturePickedFromTheAlbum_landsInTheChatAndEndsFailed() throws Exception {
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
		// The upload stand-in refuses it: it is marked failed, and so is its row.
		assertEquals(MessageHandler.EXTRA_FLAG_SEND_FAILED, chat.app.getMessageFacade().getMessageByUniseq("40261", 0, sent.uniseq).extraflag);
		ListView list = chat.listView;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		assertEquals(View.VISIBLE, ((ViewHolder) list.getChildAt(0).getTag()).statusIcon.getVisibility());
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

	@Test
	public void aSecretFilePickedFromTheAlbum_landsAsASecretFileRowAndEndsFailed() throws Exception {
		ActivityController<ChatActivity> controller = openChat("20263", "40263");
		ChatActivity chat = controller.get();
		tapTool(chat, R.string.chat_tool_secretfile);
		((ActionSheet) ShadowDialog.getLatestDialog()).onButtonClickListener.OnClick(null, 1); // 从相册选择
		ShadowActivity.IntentForResult guide = shadowOf(chat).getNextStartedActivityForResult();
		shadowOf(chat).receiveResult(guide.intent, Activity.RESULT_OK, null); // the guide read once
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;

		File photo = new File(chat.getCacheDir(), "secret.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		PhotoListActivity picker = Robolectric.buildActivity(PhotoListActivity.class, pick).setup().get();
		picker.selectedPaths.add(photo.getPath());
		picker.findViewById(R.id.photo_list_pick_send).performClick();
		Intent previewIntent = shadowOf(picker).getNextStartedActivity();
		NewPhotoPreview preview = Robolectric.buildActivity(NewPhotoPreview.class, previewIntent).setup().get();
		for (int i = 0; i < 200 && preview.galleryAdapter.getCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(1, preview.galleryAdapter.getCount());
		preview.findViewById(R.id.negative_button).performClick();
		Intent back = null; // the preview sends it and goes back to the chat
		for (int i = 0; i < 200 && (back == null || !ChatActivity.class.getName().equals(back.getComponent().getClassName())); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			back = shadowOf(preview).getNextStartedActivity();
			Thread.sleep(20);
		}
		controller.newIntent(back);
		shadowOf(Looper.getMainLooper()).idle();
		MessageRecord sent = chat.app.getMessageFacade().getLastMessageRecord("40263", 0);
		assertEquals(-2008, sent.msgtype);
		ListView list = chat.listView;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		ViewHolder row = (ViewHolder) list.getChildAt(0).getTag();
		assertEquals(sent.uniseq, row.uniseq);
		assertEquals(View.VISIBLE, row.secretFileView.getVisibility());
		// It goes out through the secret file handler, whose stand-in refuses it: it is marked failed, and its row says so.
		assertEquals(MessageHandler.EXTRA_FLAG_SEND_FAILED, chat.app.getMessageFacade().getMessageByUniseq("40263", 0, sent.uniseq).extraflag);
		assertEquals(MessageHandler.EXTRA_FLAG_SEND_FAILED, row.sendStatus);
		assertEquals(chat.getString(R.string.secretfile_status_send_failed),
				((TextView) row.secretFileView.findViewById(R.id.chat_secret_file_status)).getText().toString());
	}
}
