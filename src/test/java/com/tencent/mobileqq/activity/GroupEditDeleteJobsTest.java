package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.R;
import com.tencent.widget.ActionSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The group edit screen's delete: its sheet's first row deletes the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupEditDeleteJobsTest {
	@Test
	public void theDeleteRowOfTheSheetDeletesTheGroup() {
		Activity groups = Robolectric.buildActivity(Activity.class).setup().get();
		GroupEditActivity.startEditGroup(groups, "Family", 4);
		Intent started = shadowOf(groups).getNextStartedActivity();
		GroupEditActivity screen = Robolectric.buildActivity(GroupEditActivity.class, started).setup().get();

		screen.findViewById(R.id.btn_del).performClick();
		ActionSheet sheet = (ActionSheet) screen.actionSheet;
		assertTrue(sheet.isShowing());
		sheet.buttonContainer.findViewById(0).performClick();

		assertEquals(2, screen.operationType);
		assertTrue(screen.progressDialog.isShowing());
	}
}
