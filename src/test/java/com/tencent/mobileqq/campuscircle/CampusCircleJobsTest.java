package com.tencent.mobileqq.campuscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The campus circle's base screen and its topic picker. */
@RunWith(RobolectricTestRunner.class)
public class CampusCircleJobsTest {

	@Test
	public void topicPickerHandsTheTypedTopicBack() {
		Intent intent = new Intent().putExtra("tag_busi_id", 1);
		Activity screen = Robolectric.buildActivity(CampusCircleBaseActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		EditText input = (EditText) screen.findViewById(R.id.campus_circle_topic_input);
		screen.findViewById(R.id.campus_circle_topic_confirm).performClick();
		assertFalse("a blank topic closed the picker", screen.isFinishing());
		input.setText("  运动会 ");
		screen.findViewById(R.id.campus_circle_topic_confirm).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("运动会", shadowOf(screen).getResultIntent().getStringExtra("topic"));
	}

	@Test
	public void anUnknownBusinessClosesTheScreen() {
		Activity screen = Robolectric.buildActivity(CampusCircleBaseActivity.class, new Intent().putExtra("tag_busi_id", 2)).setup().get();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aTurnedScreenShowsTheTopicPickerOnce() {
		Intent intent = new Intent().putExtra("tag_busi_id", 1);
		Activity screen = Robolectric.buildActivity(CampusCircleBaseActivity.class, intent).setup().recreate().get();
		ShadowLooper.idleMainLooper();
		ViewGroup container = (ViewGroup) screen.findViewById(R.id.campus_circle_fragment_container);
		assertEquals(1, container.getChildCount());
	}
}
