package com.syteria.detail.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

import com.syteria.component.textwidget.CellTextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Holding a feed detail's text opens its copy menu; "copy" puts the text on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailCopyMenuJobsTest {
	@Test
	public void holdingTheTextAndCopyPutsItOnTheClipboard() {
		com.tencent.common.app.BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FeedDetailContent content = new FeedDetailContent(activity, 0, 1L, new Handler(), "p", "", null);
		activity.setContentView(content);
		CellTextView text = (CellTextView) content.findViewById(2131298812);
		text.setText("copy me");

		text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);

		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
