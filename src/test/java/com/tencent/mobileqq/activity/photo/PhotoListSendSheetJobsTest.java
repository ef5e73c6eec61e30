package com.tencent.mobileqq.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The photo list's top-bar send opens its sheet (PhotoListSendClickListener); the sheet's button sends the pick. */
@RunWith(RobolectricTestRunner.class)
public class PhotoListSendSheetJobsTest {

	@Test
	public void theSendSheetHandsThePickToTheScreenThatAskedForIt() {
		String browser = com.tencent.mobileqq.troop.activity.TroopFileBroswerActivity.class.getName();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoListActivity.class)
				.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", browser)
				.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", "com.tencent.mobileqq")
				.putExtra("PhotoConst.HANDLE_DEST_RESULT", true);
		PhotoListActivity screen = Robolectric.buildActivity(PhotoListActivity.class, open).setup().get();
		screen.selectedPaths.add("/sdcard/DCIM/a.jpg");
		ViewGroup top = (ViewGroup) screen.findViewById(R.id.photo_list_pick_cancel).getParent();
		TextView send = (TextView) top.getChildAt(top.getChildCount() - 1);
		assertEquals("发送", send.getText().toString());
		send.performClick();

		shadowOf(Looper.getMainLooper()).idle();
		Dialog sheet = ShadowDialog.getLatestDialog();
		View row = findLabel(sheet.getWindow().getDecorView(), "发送");
		assertNotNull(row);
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick(); // the sheet's row
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(browser, next.getComponent().getClassName());
		assertEquals("/sdcard/DCIM/a.jpg", next.getStringArrayListExtra("PhotoConst.PHOTO_PATHS").get(0));
	}

	private static View findLabel(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findLabel(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
