package com.tencent.arrange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopMemberListActivity$ATroopMember;
import com.tencent.mobileqq.activity.TroopMemberListActivity$TmViewHolder;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mqq.app.MobileQQ;

/** EditMemberActivity: no screen starts it; it is opened by name with its "list" extra. */
@RunWith(RobolectricTestRunner.class)
public class EditMemberJobsTest {
	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43100");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	private static HashMap<String, Object> member(String uin, String name, boolean inDiscussion) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("memberUin", uin);
		m.put("memberName", name);
		m.put("faceId", (short) 0);
		m.put("isDiscussionMember", inDiscussion);
		return m;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static EditMemberActivity open(HashMap... members) {
		ArrayList outer = new ArrayList();
		outer.add(new ArrayList(Arrays.asList(members)));
		Intent intent = new Intent().setClassName("com.tencent.mobileqq", EditMemberActivity.class.getName());
		intent.putParcelableArrayListExtra("list", outer);
		return Robolectric.buildActivity(EditMemberActivity.class, intent).setup().get();
	}

	private static TroopMemberListActivity$TmViewHolder row(android.widget.BaseAdapter adapter, int position, View parent) {
		return (TroopMemberListActivity$TmViewHolder) adapter.getView(position, null, (android.view.ViewGroup) parent).getTag();
	}

	@Test
	public void theMembersAreListedByLetterAndTheRemovedOnesGoBackToTheCaller() {
		EditMemberActivity screen = open(member("1001", "Zoe", true), member("1002", "Bob", false), member("1003", "Amy", false));
		assertEquals("编辑成员", ((TextView) screen.findViewById(R.id.edit_member_title)).getText().toString());
		assertEquals("完成", ((TextView) screen.findViewById(R.id.edit_member_done)).getText().toString());

		MemberListAdapter adapter = screen.memberListAdapter;
		assertEquals(3, adapter.getCount());
		TroopMemberListActivity$TmViewHolder amy = row(adapter, 0, screen.memberListView);
		assertEquals("Amy", amy.nameView.getText().toString());
		assertEquals("A", amy.sortLetterView.getText().toString());
		assertEquals(View.VISIBLE, amy.addButton.getVisibility());
		// a member already in the discussion has no add button
		TroopMemberListActivity$TmViewHolder zoe = row(adapter, 2, screen.memberListView);
		assertEquals("1001", zoe.uin);
		assertEquals(View.GONE, zoe.addButton.getVisibility());

		// add marks the member as chosen
		amy.addButton.performClick();
		assertEquals("1003", screen.currentMemberUin);
		assertTrue(row(adapter, 0, screen.memberListView).checkBox.isChecked());

		// remove drops Bob from the list; done hands his uin back
		row(adapter, 1, screen.memberListView).removeButton.performClick();
		assertEquals(2, adapter.getCount());
		screen.findViewById(R.id.edit_member_done).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(Arrays.asList("1002"), shadowOf(screen).getResultIntent().getStringArrayListExtra("result_list"));
	}

	@Test
	public void theSearchListsExactThenStartThenInsideMatches() {
		EditMemberActivity screen = open(member("2001", "Mia", false), member("2002", "Amiko", false),
				member("2003", "Mi", false), member("2004", "Mila", false));
		// a touch on the list head's search field opens the search
		View field = screen.findViewById(R.id.edit_member_search_input);
		long t = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(screen.isSearchMode);

		screen.searchInput.setText("MI");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < screen.searchResultAdapter.getCount(); i++)
			names.add(((TroopMemberListActivity$ATroopMember) screen.searchResultAdapter.getItem(i)).name);
		// exact "mi" first, then the names starting with it (sorted), then the one holding it inside
		assertEquals(Arrays.asList("Mi", "Mia", "Mila", "Amiko"), names);
		assertEquals(View.GONE, screen.searchDialog.findViewById(R.id.edit_member_search_empty).getVisibility());

		screen.searchInput.setText("xyz");
		assertEquals(0, screen.searchResultAdapter.getCount());
		assertEquals(View.VISIBLE, screen.searchDialog.findViewById(R.id.edit_member_search_empty).getVisibility());
	}
}
