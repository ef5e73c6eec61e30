package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mqq.os.MqqHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The chat history's pages, copy, reload and clear, the doodle screen's tools and a discussion's text send. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndDoodleJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Test
	public void historyPagesCopiesReloadsAndClearsThroughItsListeners() {
		String peer = "30071";
		for (int i = 1; i <= 10; i++) {
			MessageRecord r = new MessageRecord();
			r.frienduin = peer;
			r.senderuin = peer;
			r.istroop = 0;
			r.msgtype = -1000;
			r.msg = "m" + i;
			r.time = 1000L + i;
			app().getMessageFacade().addMessage(r, app().getCurrentAccountUin());
		}
		final List<Message> told = new ArrayList<Message>();
		app().setHandler(Conversation.class, new MqqHandler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				told.add(Message.obtain(msg));
			}
		});
		Intent intent = new Intent(BaseApplicationImpl.getApplication(), ChatHistory.class).putExtra("uin", peer).putExtra("uintype", 0);
		ChatHistory history = Robolectric.buildActivity(ChatHistory.class, intent).setup().get();
		assertEquals(2, history.totalPages);
		assertTrue(!history.previousButton.isEnabled());

		history.nextButton.performClick();
		assertEquals(2, history.currentPage);
		assertEquals("2", history.pageEditText.getText().toString());
		history.copyButton.performClick();
		ClipboardManager clip = (ClipboardManager) history.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("m9\nm10", clip.getPrimaryClip().getItemAt(0).getText().toString());

		history.previousButton.performClick();
		assertEquals(1, history.currentPage);
		history.pageEditText.setText("2");
		assertEquals(2, history.currentPage);

		history.actionButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(history.actionButton.isEnabled());
		assertTrue(!history.loadingDialog.isShowing());

		history.clearButton.performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The table is dropped on ClearHistoryStartListener's thread behind the loading dialog, which it then closes.
		assertTrue(ShadowDialog.getLatestDialog() == history.loadingDialog);
		for (long end = System.currentTimeMillis() + 10000L; System.currentTimeMillis() < end && history.loadingDialog.isShowing(); Thread.yield())
			shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!history.loadingDialog.isShowing());
		assertTrue(app().getMessageFacade().getMessageList(peer, 0).isEmpty());
		assertEquals(1017, told.get(0).what);
		assertEquals(peer, told.get(0).obj);
		assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
		assertTrue(history.isFinishing());
	}

	private static View button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void stroke(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	@Test
	public void doodleDrawsUndoesRedoesErasesClearsAndSavesThroughItsTools() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
		DoodleActivity doodle = Robolectric.buildActivity(DoodleActivity.class).setup().get();
		View root = doodle.getWindow().getDecorView();
		// The photo button offers the album and the camera; the camera writes to the screen's photoUri.
		button(root, "照片").performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		Intent camera = shadowOf(doodle).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		assertEquals(doodle.photoUri, camera.getParcelableExtra("output"));
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		doodle.doodleView.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		// the picture follows the screen when it shrinks
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 600);
		assertEquals(doodle.doodleView.getHeight(), doodle.doodleView.getSendBitmap2().getHeight());

		stroke(doodle.doodleView, 20, 300, 200, 400);
		assertTrue(!doodle.doodleView.isEmpty());
		button(root, "撤销").performClick();
		assertTrue(doodle.doodleView.isEmpty());
		button(root, "重做").performClick();
		assertTrue(!doodle.doodleView.isEmpty());

		button(root, "橡皮").performClick();
		assertTrue(doodle.doodleView.isErasing());
		stroke(doodle.doodleView, 20, 300, 200, 400);
		button(root, "橡皮").performClick();
		assertTrue(!doodle.doodleView.isErasing());

		button(root, "清空").performClick();
		assertTrue(doodle.doodleView.isEmpty());
		// Nothing drawn: the save says so and saves nothing.
		button(root, "保存").performClick();
		assertEquals(doodle.getString(com.tencent.mobileqq.R.string.doodle_save_empty) + "...", ShadowToast.getTextOfLatestToast());
		assertTrue(!doodle.isFinishing());

		button(root, "填充").performClick();
		button(root, "保存").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(doodle).getResultCode());
		assertTrue(new File(shadowOf(doodle).getResultIntent().getStringExtra("photofilepath")).length() > 0);
		assertTrue(doodle.isFinishing());
	}

	@Test
	public void textToADiscussionGoesOutThroughItsSenderAndEndsFailed() {
		Intent intent = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "50071")
				.putExtra("uinname", "Team").putExtra("uintype", 3000);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		chat.inputBar.setText("agenda");
		chat.findViewById(com.tencent.mobileqq.R.id.chat_send).performClick();
		List<MessageRecord> stored = app().getMessageFacade().getMessageList("50071", 3000);
		MessageRecord sent = stored.get(stored.size() - 1);
		assertEquals("agenda", sent.msg);
		for (long end = System.currentTimeMillis() + 10000L; System.currentTimeMillis() < end
				&& app().getMessageFacade().getMessageByUniseq("50071", 3000, sent.uniseq).extraflag != 32768; Thread.yield()) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(32768, app().getMessageFacade().getMessageByUniseq("50071", 3000, sent.uniseq).extraflag);
	}
}
