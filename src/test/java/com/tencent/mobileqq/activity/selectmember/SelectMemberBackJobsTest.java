package com.tencent.mobileqq.activity.selectmember;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The member picker's back text: it leaves the search first, then closes the picker. */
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
}
