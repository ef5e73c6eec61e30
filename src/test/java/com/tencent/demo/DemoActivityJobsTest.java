package com.tencent.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.QQCustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** com.tencent.demo.DemoActivity, the sample widgets screen. */
@RunWith(RobolectricTestRunner.class)
public class DemoActivityJobsTest {

	@Test
	public void addGroupButtonShowsADialogWithAnInputThatItsButtonCloses() {
		DemoActivity screen = Robolectric.buildActivity(DemoActivity.class).setup().get();

		screen.findViewById(R.id.demo_add_group).performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof QQCustomDialog);
		assertTrue(dialog.isShowing());
		assertEquals("添加新分组", ((TextView) dialog.findViewById(2131297011)).getText().toString());
		assertTrue(findEditText(dialog.getWindow().getDecorView()));

		dialog.findViewById(2131297014).performClick();

		assertFalse(dialog.isShowing());
	}

	private static boolean findEditText(android.view.View view) {
		if (view instanceof EditText) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (findEditText(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
