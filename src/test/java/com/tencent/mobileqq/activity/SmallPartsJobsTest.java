package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SecMsgManager;
import com.tencent.mobileqq.data.SecMsgSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Issue 35's jobs (troop homework, recommendations and the small parts), opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class SmallPartsJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	/** The session list's "new" button opens the screen with no extras; a written message is sent to the picked friend. */
	@Test
	public void aNewSecretMessageGoesToThePickedFriendOnItsPaper() {
		SecMsgSessionCreateActivity screen = Robolectric.buildActivity(SecMsgSessionCreateActivity.class).setup().get();
		TextView count = (TextView) screen.findViewById(R.id.sec_msg_count);
		assertEquals("140", count.getText().toString());
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.findViewById(R.id.ivTitleBtnRightText).isEnabled());

		screen.findViewById(R.id.sec_msg_friend_head).performClick();
		Intent pick = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(SelectMemberActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(1, pick.getIntExtra("param_max", 0));

		screen.onMemberPicked(new Intent().putParcelableArrayListExtra("result_set",
				new java.util.ArrayList<SelectMemberActivity.ResultRecord>(java.util.Collections.singletonList(record("30051", "Ann")))));
		assertEquals("Ann", ((TextView) screen.findViewById(R.id.sec_msg_friend_name)).getText().toString());
		((TextView) screen.findViewById(R.id.sec_msg_content)).setText("see you");
		assertEquals("133", count.getText().toString());
		screen.findViewById(R.id.sec_msg_paper_three).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.findViewById(R.id.ivTitleBtnRightText).isEnabled());
		screen.findViewById(R.id.ivTitleBtnRightText).performClick();

		SecMsgSession sent = ((SecMsgManager) app().getManager(53)).getSessionList().get(0);
		assertEquals("30051", sent.receiverUin);
		assertEquals("see you", sent.subject);
		assertEquals(3, sent.paperId);
		assertEquals(3, screen.prefs.getInt("sec_msg_draftpaperid", 0));
	}

	private static SelectMemberActivity.ResultRecord record(String uin, String name) {
		SelectMemberActivity.ResultRecord r = new SelectMemberActivity.ResultRecord();
		r.uin = uin;
		r.name = name;
		return r;
	}
}
