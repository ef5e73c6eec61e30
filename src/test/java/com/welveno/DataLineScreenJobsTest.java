package com.welveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.DataLineObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.widget.ActionSheet;
import com.welveno.activities.LiteActivity;
import com.welveno.activities.LiteFileActivity;
import com.welveno.activities.LiteVideoActivity;
import com.welveno.util.file.SendInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The data line screen ("我的电脑"): the session's messages from the store, a typed text and a picked
 * file sent into it (the computer, which is not part of the app, never answers, so they end failed),
 * the long press's copy and delete, and the question before a file comes in off Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLineScreenJobsTest {
	private static QQAppInterface login(String uin) {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount(uin);
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		return (QQAppInterface) mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null);
	}

	/** A text of the computer, kept in the data line's store. */
	private static DataLineMsgRecord received(QQAppInterface app, String text) {
		DataLineMsgRecord r = new DataLineMsgRecord();
		r.msg = text;
		r.msgtype = -1000;
		r.sessionid = DataLineHandler.newSessionId();
		r.issend = 0;
		r.issuc = true;
		r.progress = 1.0f;
		r.time = System.currentTimeMillis() / 1000;
		app.getDataLineMsgProxy(0).addRecord(r);
		return r;
	}

	private static void waitUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	private static View row(LiteActivity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.dataline_list);
		return list.getAdapter().getView(position, null, list);
	}

	private static ListAdapter rows(LiteActivity screen) {
		return ((ListView) screen.findViewById(R.id.dataline_list)).getAdapter();
	}

	@Test
	public void showsTheStoredMessagesAndSendsATypedText() throws Exception {
		QQAppInterface app = login("60481");
		received(app, "来自电脑");
		LiteActivity screen = Robolectric.buildActivity(LiteActivity.class).setup().get();
		assertEquals(1, rows(screen).getCount());
		assertEquals("来自电脑", ((TextView) row(screen, 0).findViewById(R.id.dataline_text)).getText().toString());

		EditText input = (EditText) screen.findViewById(R.id.dataline_input);
		input.setText("发给电脑");
		screen.findViewById(R.id.btn_send).performClick();
		assertEquals("", input.getText().toString());
		assertEquals(2, rows(screen).getCount());
		final DataLineMsgRecord sent = (DataLineMsgRecord) rows(screen).getItem(1);
		assertEquals("发给电脑", sent.msg);
		assertTrue(sent.isSendFromLocal());
		assertEquals(sent, app.getDataLineMsgProxy(0).findRecord(sent.sessionid));
		// the computer never answers: the text stays in the session, failed, with its retry icon
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !sent.issuc;
			}
		});
		assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.dataline_state_icon).getVisibility());
	}

	/** A press on the send button that is cancelled (the finger slid off) takes the pressed shadow away again. */
	@Test
	public void aCancelledPressOnSendRestoresItsShadow() throws Exception {
		login("60487");
		LiteActivity screen = Robolectric.buildActivity(LiteActivity.class).setup().get();
		View send = screen.findViewById(R.id.btn_send);
		send.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(screen.tvBtnAha.getShadowRadius() > 0);
		send.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_CANCEL, 1, 1, 0));
		assertEquals(0f, screen.tvBtnAha.getShadowRadius(), 0f);
	}

	@Test
	public void sendsWhatTheForwardScreenGave() throws Exception {
		login("60486");
		Intent forward = new Intent(RuntimeEnvironment.getApplication(), LiteActivity.class)
				.putExtra("dataline_forward_type", LiteActivity.FORWARD_TYPE_TEXT).putExtra("dataline_forward_text", "转发的文字");
		LiteActivity screen = Robolectric.buildActivity(LiteActivity.class, forward).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, rows(screen).getCount());
		assertEquals("转发的文字", ((DataLineMsgRecord) rows(screen).getItem(0)).msg);
		// sent once: opening again does not send it twice
		screen.handleIntent(screen.getIntent());
		assertEquals(1, rows(screen).getCount());
	}

	@Test
	public void sendsAPickedFileIntoTheSession() throws Exception {
		QQAppInterface app = login("60482");
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "docs");
		dir.mkdirs();
		File doc = new File(dir, "report.doc");
		FileOutputStream out = new FileOutputStream(doc);
		out.write(new byte[300]);
		out.close();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LiteActivity screen = Robolectric.buildActivity(LiteActivity.class).setup().get();

		screen.findViewById(R.id.dataline_more).performClick();
		ActionSheet sheet = (ActionSheet) ShadowDialog.getLatestDialog();
		sheet.onButtonClickListener.OnClick(null, 2);
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(LiteFileActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(LiteActivity.REQUEST_FILE, pick.requestCode);

		ArrayList<SendInfo> picked = new ArrayList<SendInfo>();
		picked.add(SendInfo.create(doc.getPath(), null, 0L));
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("sendInfo", picked));
		assertEquals(1, rows(screen).getCount());
		final DataLineMsgRecord sent = (DataLineMsgRecord) rows(screen).getItem(0);
		assertEquals(doc.getPath(), sent.path);
		assertEquals(-2005, sent.msgtype);
		assertEquals(300, sent.filesize);
		assertEquals("report.doc", ((TextView) row(screen, 0).findViewById(R.id.dataline_file_name)).getText().toString());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !sent.issuc;
			}
		});
		assertEquals(screen.getString(R.string.dataline_status_send_failed),
				((TextView) row(screen, 0).findViewById(R.id.dataline_file_status)).getText().toString());

		// a sent file's long press offers no copy, but sending it again: a new row of the same file
		assertTrue(row(screen, 0).findViewById(R.id.dataline_bubble).performLongClick());
		View menu = screen.getMenuWindow().getContentView();
		assertNull(menu.findViewById(R.id.popup_copy));
		menu.findViewById(R.id.popup_forward).performClick();
		assertEquals(2, rows(screen).getCount());
		assertEquals(doc.getPath(), ((DataLineMsgRecord) rows(screen).getItem(1)).path);
	}

	@Test
	public void longPressCopiesAndDeletes() throws Exception {
		QQAppInterface app = login("60483");
		DataLineMsgRecord text = received(app, "复制我");
		LiteActivity screen = Robolectric.buildActivity(LiteActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.dataline_list);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);

		View message = row(screen, 0).findViewById(R.id.dataline_text);
		assertTrue(message.performLongClick());
		screen.getMenuWindow().getContentView().findViewById(R.id.popup_copy).performClick();
		ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("复制我", clip.getPrimaryClip().getItemAt(0).getText().toString());

		assertTrue(message.performLongClick());
		screen.getMenuWindow().getContentView().findViewById(R.id.popup_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertNotNull(app.getDataLineMsgProxy(0).findRecord(text.sessionid));
		confirm.findViewById(R.id.dialogRightBtn).performClick();
		assertNull(app.getDataLineMsgProxy(0).findRecord(text.sessionid));
		assertEquals(0, rows(screen).getCount());
	}

	@Test
	public void asksBeforeAFileComesInWithoutWifi() throws Exception {
		QQAppInterface app = login("60484");
		DataLineMsgRecord offered = new DataLineMsgRecord();
		offered.msgtype = -2005;
		offered.filename = "big.zip";
		offered.sessionid = DataLineHandler.newSessionId();
		offered.issend = 0;
		offered.issuc = true;
		app.getDataLineMsgProxy(0).addRecord(offered);
		LiteActivity screen = Robolectric.buildActivity(LiteActivity.class).setup().get();
		DataLineHandler handler = (DataLineHandler) app.getBusinessHandler(9);
		assertFalse(handler.allowRecvWithoutWifi);

		// the computer offers a file while the phone is on the mobile network; closing the question leaves it
		Object[] offer = new Object[] { Long.valueOf(offered.sessionid), null, DataLineHandler.EFILETYPE.FILE_TYPE_FILE,
				Boolean.FALSE, Boolean.FALSE, Long.valueOf(0L) };
		handler.notifyUI(DataLineObserver.TYPE_FILE_RESULT_6, true, offer);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog question = screen.getNoWifiDialog();
		assertTrue(question.isShowing());
		assertTrue(LiteActivity.isWaitingRecv(screen));
		question.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(LiteActivity.isWaitingRecv(screen));
		assertFalse(offered.bIsTransfering);

		// offered again, the answer yes takes it in
		handler.notifyUI(DataLineObserver.TYPE_FILE_RESULT_6, true, offer);
		shadowOf(Looper.getMainLooper()).idle();
		question = screen.getNoWifiDialog();
		assertTrue(question.isShowing());

		question.findViewById(R.id.dialogRightBtn).performClick();
		assertTrue(handler.allowRecvWithoutWifi);
		assertFalse(LiteActivity.isWaitingRecv(screen));
		assertTrue(offered.bIsTransfering);
	}

	/** The device's media store with two videos, the newer one over 5 MB. */
	public static class TwoVideos extends ContentProvider {
		static String small;
		static String big;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { big, 200L });
			cursor.addRow(new Object[] { small, 100L });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void videoPickerAsksBeforeSendingOver5MbOnTheMobileNetwork() throws Exception {
		login("60485");
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "movies");
		dir.mkdirs();
		RandomAccessFile big = new RandomAccessFile(new File(dir, "big.mp4"), "rw");
		big.setLength(6L * 1024 * 1024);
		big.close();
		RandomAccessFile small = new RandomAccessFile(new File(dir, "small.mp4"), "rw");
		small.setLength(1024);
		small.close();
		TwoVideos.big = new File(dir, "big.mp4").getPath();
		TwoVideos.small = new File(dir, "small.mp4").getPath();
		Robolectric.setupContentProvider(TwoVideos.class, "media");

		LiteVideoActivity picker = Robolectric.buildActivity(LiteVideoActivity.class).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.gvVideos);
		grid.measure(0, 0);
		grid.layout(0, 0, 480, 800);
		assertEquals(2, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		View second = grid.getAdapter().getView(1, null, grid);
		grid.performItemClick(first, 0, 0);
		grid.performItemClick(second, 1, 1);
		assertEquals(View.VISIBLE, first.findViewById(R.id.video_check).getVisibility());
		grid.performItemClick(second, 1, 1);
		assertEquals(View.INVISIBLE, second.findViewById(R.id.video_check).getVisibility());
		assertTrue(picker.rightViewText.isEnabled());

		picker.rightViewText.performClick();
		assertFalse(picker.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		assertTrue(picker.isFinishing());
		ArrayList<SendInfo> infos = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("sendInfo");
		assertEquals(1, infos.size());
		assertEquals(TwoVideos.big, infos.get(0).getPath());
	}
}
