package com.tencent.mobileqq.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.pb.ByteStringMicro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import tencent.im.oidb.cmd0x875.oidb_0x875$UserFollowState;
import unnamed.ConcernedListLoadCallback;

/** Issue 15: the dating message box's list of what followed users did (MsgBoxConcernedListActivity). */
@RunWith(RobolectricTestRunner.class)
public class MsgBoxJobsTest {
	private static oidb_0x875$UserFollowState state(long seq, long uin, String nick) {
		oidb_0x875$UserFollowState s = new oidb_0x875$UserFollowState();
		s.uint64_seq.set(seq);
		s.uint32_state_type.set(11);
		s.uint64_time.set(System.currentTimeMillis() / 1000L);
		s.bytes_op_txt.set(ByteStringMicro.copyFromUtf8("发表了动态"));
		s.bytes_from.set(ByteStringMicro.copyFromUtf8("来自附近"));
		s.msg_userinfo.uint64_uin.set(uin);
		s.msg_userinfo.bytes_nick_name.set(ByteStringMicro.copyFromUtf8(nick));
		s.msg_details.bytes_title.set(ByteStringMicro.copyFromUtf8("周末爬山"));
		return s;
	}

	/**
	 * The footer asks the back end for a page (the stand-in fails it and the footer offers it
	 * again); a page shows its rows and, being the last, the "no more" tip; a row's menu hides its
	 * feed; its face opens the person's nearby profile.
	 */
	@Test
	public void thePageShowsAndARowHidesOrOpensItsProfile() {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount("40051");
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		MsgBoxConcernedListActivity screen = Robolectric.buildActivity(MsgBoxConcernedListActivity.class).setup().get();
		assertNotNull(screen.findViewById(R.id.msgbox_concerned_listview));
		TextView footerText = (TextView) screen.loadingFooter.findViewById(R.id.msgbox_footer_text);

		screen.loadingFooter.performClick();
		assertTrue(screen.loading);
		assertEquals(screen.getString(R.string.msgbox_loading), footerText.getText().toString());
		long end = System.currentTimeMillis() + 5000L;
		while (screen.loading && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(20L);
		}
		assertFalse("the failed answer did not end the load", screen.loading);
		assertEquals(screen.getString(R.string.msgbox_load_more), footerText.getText().toString());
		assertEquals(0, screen.adapter.getCount());

		List<oidb_0x875$UserFollowState> page = new ArrayList<oidb_0x875$UserFollowState>();
		page.add(state(7L, 30101L, "Ann"));
		page.add(state(8L, 30102L, "Bob"));
		new ConcernedListLoadCallback(screen).onResult(true, page, 9L, true, new Bundle());
		assertEquals(2, screen.adapter.getCount());
		assertEquals(9L, screen.lastSeq);
		assertEquals(View.VISIBLE, screen.noMoreTips.getVisibility());
		assertEquals(View.GONE, screen.loadingFooter.getVisibility());
		View row = screen.adapter.getView(0, null, screen.mListView);
		assertEquals("Ann", ((TextView) row.findViewById(R.id.msgbox_concern_nick)).getText().toString());
		assertEquals("发表了动态", ((TextView) row.findViewById(R.id.msgbox_concern_op)).getText().toString());
		assertEquals("周末爬山", ((TextView) row.findViewById(R.id.msgbox_concern_title)).getText().toString());

		row.findViewById(R.id.msgbox_concern_delete).performClick();
		PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		((android.view.ViewGroup) menu.getContentView()).getChildAt(0).performClick();
		assertFalse(menu.isShowing());
		assertEquals(1, screen.adapter.getCount());
		assertEquals(1, screen.adapter.getRawStates().size());

		View bobRow = screen.adapter.getView(0, null, screen.mListView);
		bobRow.findViewById(R.id.msgbox_concern_face).performClick();
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq.nearby.profilecard.NearbyPeopleProfileActivity", profile.getComponent().getClassName());
		assertEquals("30102", ((ProfileActivity.AllInOne) profile.getParcelableExtra("AllInOne")).uin);
		assertEquals(34, profile.getIntExtra("frome_where", 0));
	}
}
