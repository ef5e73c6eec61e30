package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.contact.SearchResultDialog;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** Screens of com.tencent.mobileqq.activity . */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Test
	public void aFriendFoundInTheForwardSearchGetsTheForwardedText() {
		Friends friend = new Friends();
		friend.uin = "40021";
		friend.name = "Cleo";
		friend.groupid = 0;
		((FriendManager) app().getManager(6)).saveFriendsList(Arrays.asList(friend), 0L);
		Intent intent = new Intent().putExtra("forward_type", 1).putExtra("forward_text", "see you at six");
		ForwardFileSelectionActivity screen = Robolectric.buildActivity(ForwardFileSelectionActivity.class, intent).setup().get();

		long now = SystemClock.uptimeMillis();
		screen.findViewById(2131296955).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		SearchResultDialog search = (SearchResultDialog) screen.loadingDialog;
		assertTrue(search.isShowing());
		assertEquals(View.GONE, screen.panel.getVisibility());

		search.searchInput.setText("cle");
		assertEquals(1, search.resultAdapter.getCount());
		ListView results = (ListView) ((android.view.ViewGroup) search.searchInput.getParent().getParent()).getChildAt(1);
		results.performItemClick(null, 0, 0);
		assertTrue(screen.customDialog.isShowing());
		screen.customDialog.findViewById(R.id.dialogRightBtn).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("40021", result.getStringExtra("uin"));
		assertEquals(0, result.getIntExtra("uintype", -1));
		assertTrue(screen.isFinishing());
	}
	@Test
	public void aSecretPictureCountsDownOnThePieAndThenCloses() throws Exception {
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			@Override
			public void execute(Runnable r) {
				r.run();
			}
		});
		java.io.File photo = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "secret.jpg");
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
		byte[] key = "4711".getBytes("UTF-8");
		byte[] data = com.tencent.mobileqq.utils.ImageUtil.cryptSecretHead(jpeg.toByteArray(), 64, key);
		java.nio.file.Files.write(photo.toPath(), data);
		com.tencent.mobileqq.data.SecretFileInfo info = new com.tencent.mobileqq.data.SecretFileInfo();
		info.localpath = photo.getAbsolutePath();
		info.bmpHeadLen = 64;
		info.encryptKey = key;
		info.startTime = com.tencent.mobileqq.service.message.MessageCache.getCurrentTime();
		info.validTime = 7;
		Intent intent = new Intent().putExtra("photo_secretinfo", info).putExtra("photo_issend", false)
				.putExtra("photo_frienduin", "40031").putExtra("photo_msgid", 77L);
		SecretFileViewActivity screen = Robolectric.buildActivity(SecretFileViewActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

		// Seven seconds to see it: the first two (above the last five) count down without the pie.
		View pie = screen.findViewById(R.id.progress_countdown);
		assertTrue(((android.view.ViewGroup) screen.findViewById(R.id.id_frame)).getChildAt(0) instanceof android.widget.ImageView);
		assertEquals(View.INVISIBLE, pie.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals(View.VISIBLE, pie.getVisibility());
		assertTrue(!screen.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
		assertTrue(screen.isFinishing());
		assertEquals(77L, shadowOf(screen).getResultIntent().getLongExtra("msgId", -1L));
		assertEquals("40031", shadowOf(screen).getResultIntent().getStringExtra("friendUin"));
	}
	@Test
	public void theMessageBoxListsItsSendersAndARowOpensTheChatReadAfterwards() {
		com.tencent.mobileqq.data.RecentUser user = new com.tencent.mobileqq.data.RecentUser();
		user.uin = "40041";
		user.type = 1009;
		user.displayName = "Dora";
		app().getProxyManager().getRecentUserProxy().saveRecentUser(user);
		com.tencent.mobileqq.data.MessageRecord r = new com.tencent.mobileqq.data.MessageRecord();
		r.frienduin = "40041";
		r.senderuin = "40041";
		r.istroop = 1009;
		r.msg = "Hi there";
		app().getMessageFacade().addMessage(r, "40001");
		// As the recent list opens it for the box's entry.
		Intent intent = new Intent().setClassName(org.robolectric.RuntimeEnvironment.getApplication(), "com.tencent.mobileqq.activity.SpaceGateActivity");
		SpaceGateActivity screen = Robolectric.buildActivity(SpaceGateActivity.class, intent).setup().get();

		com.tencent.mobileqq.widget.SlipLimitedListView list = SpaceGateActivity.access$400(screen);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		View row = SpaceGateActivity.access$000(screen).getView(0, null, list);
		assertEquals("Dora", ((android.widget.TextView) row.findViewById(R.id.space_gate_name)).getText().toString());
		assertEquals("Hi there", ((android.widget.TextView) row.findViewById(R.id.space_gate_msg)).getText().toString());
		assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.space_gate_unread)).getText().toString());

		row.performClick();
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("40041", chat.getStringExtra("uin"));
		assertEquals(1009, chat.getIntExtra("uintype", -1));
		assertEquals(0, app().getMessageFacade().getUnreadCount("40041", 1009));
	}

	@Test
	public void aSuggestedRemarkIsCheckedAndSentAndAFailedOneStaysForNextTime() {
		Friends friend = new Friends();
		friend.uin = "40031";
		friend.name = "Dora";
		((FriendManager) app().getManager(6)).saveFriendsList(Arrays.asList(friend), 0L);
		com.tencent.mobileqq.data.PhoneContact contact = new com.tencent.mobileqq.data.PhoneContact();
		contact.mobileNo = "13800040031";
		contact.name = "Dora Lin";
		contact.uin = "40031";
		app().getEntityManagerFactory().createEntityManager().persistOrReplace(contact);
		((com.tencent.mobileqq.app.PhoneContactManagerImp) app().getManager(10)).loadContactList();
		com.tencent.mobileqq.activity.phone.SmartNoteActivity screen = Robolectric.buildActivity(com.tencent.mobileqq.activity.phone.SmartNoteActivity.class).setup().get();

		ListView list = (ListView) screen.findViewById(R.id.smart_note_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Dora", ((android.widget.TextView) row.findViewById(R.id.smart_note_name)).getText().toString());
		assertEquals(screen.getString(R.string.smart_note_comment_prefix) + "Dora Lin",
				((android.widget.TextView) row.findViewById(R.id.smart_note_comment)).getText().toString());
		View send = screen.findViewById(R.id.smart_note_do);
		assertEquals(false, send.isEnabled());
		list.performItemClick(row, 0, 0);
		assertTrue(send.isEnabled());
		assertEquals(screen.getString(R.string.smart_note_unselect_all), screen.leftView.getText().toString());

		send.performClick();
		assertTrue(screen.progressDialog.isShowing());
		// the stand-in service refuses the remark: the screen stays, its dialog closed
		long deadline = System.currentTimeMillis() + 20000;
		while (screen.progressDialog.isShowing() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		assertEquals(false, screen.progressDialog.isShowing());
		assertEquals(false, screen.isFinishing());

		screen.rightViewText.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.getSharedPreferences("phone_smartnote_info" + app().getAccount(), 0)
				.getStringSet("phone_smartnote_set", null).contains("40031"));
	}
}
