package com.syteria.component.widget.CopyableTextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A long press on a copyable text inside a float-menu layout shows its copy menu (FloatMenuDelegate), whose copy entry copies the text; a press beside the text shows it too. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuJobsTest {

	@Test
	public void aLongPressOnCopyableTextShowsTheFloatMenuWhoseCopyCopiesIt() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		FloatMenuRelativeLayout root = new FloatMenuRelativeLayout(screen);
		CopyableTextView text = new CopyableTextView(screen);
		text.contentView.setText("hello");
		root.addView(text);
		screen.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(text.contentView.performLongClick());
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(menu.isShowing());
		shadowOf(menu).clickOnItem(0);
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("hello", clipboard.getText().toString());

		// A long press beside the text shows the menu once the press is over (FloatMenuShowTask).
		menu.dismiss();
		assertTrue(text.performLongClick());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != menu && ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
