package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.troop.activity.OpenTroopInfoActivity;
import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Troop screens: a system message shows the joiner's face; an open troop's members lead to one's own card. */
@RunWith(RobolectricTestRunner.class)
public class TroopScreensJobsTest {

	private static ImageView findImage(View view) {
		if (view instanceof ImageView) {
			return (ImageView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ImageView found = findImage(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void aJoinRequestShowsTheJoinersFace() {
		Intent intent = new Intent(BaseApplicationImpl.getApplication(), TroopRequestActivity.class)
				.putExtra("troopCode", "40051").putExtra("troopRequestUin", "40052").putExtra("troopMsgTpype", 84);
		TroopRequestActivity screen = Robolectric.buildActivity(TroopRequestActivity.class, intent).setup().get();
		assertNotNull(findImage(screen.getWindow().getDecorView()).getBackground());
	}

	@Test
	public void theRowAboveAnOpenTroopsMembersOpensTheAccountsOwnCard() {
		Intent intent = new Intent(BaseApplicationImpl.getApplication(), OpenTroopMemberListActivity.class)
				.putExtra(OpenTroopInfoActivity.EXTRA_TROOP_UIN, "40061").putExtra(OpenTroopInfoActivity.EXTRA_TROOP_CODE, "40061");
		OpenTroopMemberListActivity screen = Robolectric.buildActivity(OpenTroopMemberListActivity.class, intent).setup().get();
		View self = findText(screen.getWindow().getDecorView(), "我的资料");
		self.performClick();
		assertNotNull(shadowOf(screen).getNextStartedActivity());
	}

	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
