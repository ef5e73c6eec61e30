package com.tencent.mobileqq.activity.selectmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The member picker's title bar and search box: back, the search's clear button and the OK button. */
@RunWith(RobolectricTestRunner.class)
public class SelectMemberBackJobsTest {

	@Test
	public void backText_leavesTheSearch_thenClosesThePicker() {
		SelectMemberActivity activity = Robolectric.buildActivity(SelectMemberActivity.class).setup().get();
		activity.setupTitleBar(true, "返回", "选择成员");
		activity.enterSearchMode();

		((ViewGroup) activity.titleBar).getChildAt(0).performClick();
		assertFalse(activity.isInSearchMode());
		assertFalse(activity.isFinishing());

		((ViewGroup) activity.titleBar).getChildAt(0).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void clearEmptiesTheSearch_andOkReturnsThePickedMembers() {
		SelectMemberActivity activity = Robolectric.buildActivity(SelectMemberActivity.class).setup().get();
		activity.searchEdit.setText("ann");
		((ViewGroup) activity.searchEdit.getParent()).getChildAt(1).performClick();
		assertEquals("", activity.searchEdit.getText().toString());

		activity.toggleMember("44001", "Ann", 0, null);
		((ViewGroup) activity.titleBar).getChildAt(2).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("44001", shadowOf(activity).getResultIntent()
				.<SelectMemberActivity.ResultRecord>getParcelableArrayListExtra("result_set").get(0).uin);
	}
}
