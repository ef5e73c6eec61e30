package com.tencent.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.sc.R;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.app.MsgNotifacation;
import com.tencent.sc.app.ScCacheMgr;
import com.tencent.sc.content.MessageRecordIf;
import com.tencent.sc.data.MessageRecordInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The sc screens that run without the sc runtime: the QQ tab (started with the intent
 * the tab host, MainActivity, gives it), the mood screen's photo preview and the message box.
 */
@RunWith(RobolectricTestRunner.class)
public class ScTabJobsTest {

	/** The sc database and caches stay across tests: each starts with no conversations. */
	@Before
	public void clearConversations() {
		RuntimeEnvironment.getApplication().getContentResolver().delete(MessageRecordIf.FULL_INFO_CONTENT_URI, null, null);
		synchronized (ScCacheMgr.recentMsgCache) {
			ScCacheMgr.recentMsgCache.clear();
		}
	}

	private static void addConversation(String uin, String lastMsg, int unread, int msgTime) {
		addConversation(uin, lastMsg, unread, msgTime, 0);
	}

	private static void addConversation(String uin, String lastMsg, int unread, int msgTime, int msgType) {
		ContentValues v = new ContentValues();
		v.put("uin", uin);
		v.put("type", 0);
		v.put("lastMsg", lastMsg);
		v.put("unreadNum", unread);
		v.put("msgType", msgType);
		v.put("lastMsgSender", uin);
		v.put("msgTime", msgTime);
		v.put("nickName", uin);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MessageRecordIf.FULL_INFO_CONTENT_URI, v);
	}

	private static TabQQActivity openQQTab(String uin) throws InterruptedException {
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), TabQQActivity.class).putExtra("page", "tab_qq");
		TabQQActivity screen = Robolectric.buildActivity(TabQQActivity.class, tab).setup().get();
		// the recent list's last messages load off the main thread
		for (int i = 0; i < 100 && !ScCacheMgr.recentMsgCache.containsKey(uin); i++) {
			Thread.sleep(20);
		}
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void qqTabListsTheRecentConversationsWithTheirLastMessageAndUnreadCount() throws Exception {
		AccountInfo.uin = "10001";
		addConversation("20002", "see you tomorrow", 2, 1000);
		addConversation("30003", "older", 0, 500);

		TabQQActivity screen = openQQTab("20002");

		assertEquals(2, screen.listView.getAdapter().getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.sc_empty_view).getVisibility());
		View first = screen.listView.getAdapter().getView(0, null, screen.listView);
		assertEquals("20002", ((TextView) first.findViewById(R.id.name)).getText().toString());
		assertEquals("see you tomorrow", ((TextView) first.findViewById(R.id.detail)).getText().toString());
		TextView unread = (TextView) first.findViewById(R.id.message_num);
		assertEquals(View.VISIBLE, unread.getVisibility());
		assertEquals("2", unread.getText().toString());
		View second = screen.listView.getAdapter().getView(1, null, screen.listView);
		assertEquals(View.GONE, second.findViewById(R.id.message_num).getVisibility());
	}

	@Test
	public void longPressOnAConversationDeletesItOnceConfirmed() throws Exception {
		AccountInfo.uin = "10001";
		addConversation("20002", "hello", 1, 1000);
		TabQQActivity screen = openQQTab("20002");

		screen.listView.getOnItemLongClickListener().onItemLongClick(screen.listView, null, 0, screen.listView.getAdapter().getItemId(0));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Cursor c = screen.getContentResolver().query(MessageRecordIf.FULL_INFO_CONTENT_URI, null, null, null, null);
		assertEquals(0, c.getCount());
		c.close();
		assertFalse(ScCacheMgr.recentMsgCache.containsKey("20002"));
		assertTrue(screen.findViewById(R.id.sc_empty_view).getVisibility() == View.VISIBLE);
	}

	@Test
	public void photoPreviewOfTheMoodScreenShowsThePhotoAndItsDeleteTellsTheCaller() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mood.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// as QZonePublishMoodActivity.openPhotoPreview starts it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SCPhotoPreview.class)
				.putExtra("imageUri", photo.getPath()).putExtra("requestType", 14);
		SCPhotoPreview screen = Robolectric.buildActivity(SCPhotoPreview.class, intent).setup().get();
		for (int i = 0; i < 100 && SCPhotoPreview.currentStatus != 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(0, SCPhotoPreview.currentStatus);
		assertEquals(View.GONE, screen.loadingProgress.getVisibility());
		assertEquals(40, screen.photoView.getRotateBitmap().bitmap.getWidth());
		assertEquals(screen.getString(com.tencent.mobileqq.R.string.photo_preview_title), screen.indexLabel.getText().toString());
		assertTrue(screen.sizeText.getText().toString().startsWith(screen.getString(com.tencent.mobileqq.R.string.photo_preview_size)));
		Button delete = (Button) screen.findViewById(com.tencent.mobileqq.R.id.bottomBtnMid);
		assertEquals(screen.getString(com.tencent.mobileqq.R.string.photo_preview_delete), delete.getText().toString());
		// a left turn and a right turn leave no turn for doodle
		screen.findViewById(com.tencent.mobileqq.R.id.btnRotateLeft).performClick();
		screen.findViewById(com.tencent.mobileqq.R.id.btnRotateRight).performClick();
		assertEquals(0, screen.rotationStep);

		delete.performClick();
		ShadowActivity shadow = shadowOf(screen);
		assertEquals(-1, shadow.getResultCode());
		assertTrue(shadow.getResultIntent().getBooleanExtra("IsDel", false));
		assertEquals(photo.getPath(), shadow.getResultIntent().getStringExtra("ImagePath"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void messageNoticeOpensTheMessageBoxWhichListsTheMessagesAndClearsThem() throws Exception {
		AccountInfo.uin = "10001";
		addConversation("20002", "are you there?", 3, 1000, 1);
		ScCacheMgr.updateRecentUserAndMsgCache();
		MessageRecordInfo message = new MessageRecordInfo();
		message.senderUin = "20002";
		message.content = "are you there?";
		MsgNotifacation.getInstance().addMessage(message);
		MsgNotifacation.getInstance().showNotification(RuntimeEnvironment.getApplication());

		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(nm).getNotification(MsgNotifacation.ID_QQ_MESSAGE);
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// showing the box takes the notice away
		assertEquals(null, shadowOf(nm).getNotification(MsgNotifacation.ID_QQ_MESSAGE));
		assertEquals(1, box.listView.getAdapter().getCount());
		assertEquals(View.GONE, box.emptyView.getVisibility());
		View row = box.listView.getAdapter().getView(0, null, box.listView);
		assertEquals("20002", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("are you there?", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
		assertEquals("3", ((TextView) row.findViewById(R.id.msg_count)).getText().toString());

		box.findViewById(R.id.title_bar_right_other_text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, box.listView.getAdapter().getCount());
		assertEquals(View.VISIBLE, box.emptyView.getVisibility());
	}
}
