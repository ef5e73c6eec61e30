package com.welveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.welveno.activities.LiteActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The data line screen's helpers: a picture that is on the phone opens in the picture preview
 * (DatalineItemClickListener of the adapter); a sent row that failed asks, from its state icon,
 * whether to send it again (the screen's DatalineItemClickListener, DatalineItemActionListener on
 * yes, DismissDialogListener on no); the send button's text shadow follows its press.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLineScreenHelpersJobsTest {
	private static QQAppInterface login(String uin) {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount(uin);
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		return (QQAppInterface) mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null);
	}

	private static View row(LiteActivity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.dataline_list);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void aPictureOnThePhoneOpensInThePreview() throws Exception {
		QQAppInterface app = login("60491");
		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "from_pc.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[64]);
		out.close();
		DataLineMsgRecord r = new DataLineMsgRecord();
		r.msgtype = -2000;
		r.path = picture.getPath();
		r.sessionid = DataLineHandler.newSessionId();
		r.issend = 0;
		r.issuc = true;
		r.progress = 1.0f;
		r.time = System.currentTimeMillis() / 1000;
		app.getDataLineMsgProxy(0).addRecord(r);
		LiteActivity screen = Robolectric.buildActivity(LiteActivity.class).setup().get();

		row(screen, 0).findViewById(R.id.dataline_bubble).performClick();
		Intent preview = shadowOf(screen).getNextStartedActivity();
		assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(picture.getPath(), preview.getStringExtra("url"));
		assertEquals(r.msgId, preview.getLongExtra("_id", -1));
		assertNotNull(preview.getParcelableExtra("KEY_THUMBNAL_BOUND"));
	}

	@Test
	public void aFailedTextIsSentAgainWhenTheQuestionIsAnsweredYes() throws Exception {
		QQAppInterface app = login("60492");
		DataLineMsgRecord r = new DataLineMsgRecord();
		r.msgtype = -1000;
		r.msg = "再发一次";
		r.sessionid = DataLineHandler.newSessionId();
		r.issend = 1;
		r.issuc = false;
		r.time = System.currentTimeMillis() / 1000;
		app.getDataLineMsgProxy(0).addRecord(r);
		LiteActivity screen = Robolectric.buildActivity(LiteActivity.class).setup().get();

		// no: the question closes and the row stays as it was
		row(screen, 0).findViewById(R.id.dataline_state_icon).performClick();
		Dialog question = ShadowDialog.getLatestDialog();
		assertTrue(question.isShowing());
		question.findViewById(R.id.dialogLeftBtn).performClick();
		assertFalse(question.isShowing());
		assertNotNull(app.getDataLineMsgProxy(0).findRecord(r.sessionid));

		// yes: the text goes out again as a new message of the session
		row(screen, 0).findViewById(R.id.dataline_state_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		assertNull(app.getDataLineMsgProxy(0).findRecord(r.sessionid));
		ListView list = (ListView) screen.findViewById(R.id.dataline_list);
		assertEquals(1, list.getAdapter().getCount());
		DataLineMsgRecord again = (DataLineMsgRecord) list.getAdapter().getItem(0);
		assertEquals("再发一次", again.msg);
		assertTrue(again.sessionid != r.sessionid);
	}

	@Test
	public void theSendButtonsShadowFollowsItsPress() throws Exception {
		login("60493");
		LiteActivity screen = Robolectric.buildActivity(LiteActivity.class).setup().get();
		View send = screen.findViewById(R.id.btn_send);
		TextView text = (TextView) screen.findViewById(R.id.dataline_send_text);
		long now = SystemClock.uptimeMillis();
		send.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(0.2f, text.getShadowRadius(), 0.001f);
		send.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(0f, text.getShadowRadius(), 0.001f);
	}
}
