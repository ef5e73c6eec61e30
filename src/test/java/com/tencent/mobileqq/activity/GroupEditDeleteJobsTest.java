package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.widget.ActionSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.GroupEditGroupObserver;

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

	@Test
	public void closingTheEditorTakesItsFriendListObserverOffThroughTheFriendListHandler() {
		Activity groups = Robolectric.buildActivity(Activity.class).setup().get();
		GroupEditActivity.startEditGroup(groups, "Family", 4);
		ActivityController<GroupEditActivity> screen = Robolectric.buildActivity(GroupEditActivity.class,
				shadowOf(groups).getNextStartedActivity()).setup();
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		assertTrue(hasGroupObserver(app));
		screen.destroy();
		// FriendListHandler's message 0 (FriendListMessageHandler) takes it off on the main thread
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(hasGroupObserver(app));
	}

	private static boolean hasGroupObserver(QQAppInterface app) {
		for (Object o : app.getBusinessObserver(1)) {
			if (o instanceof GroupEditGroupObserver) {
				return true;
			}
		}
		return false;
	}
}
