package com.tencent.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.mobileqq.R;
import com.tencent.sc.app.DraftMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sc photo upload screen. */
@RunWith(RobolectricTestRunner.class)
public class ScUploadJobsTest {

	@Test
	public void uploadScreenOpensAsThePreviewStartsItKeepsTheNameDraftAndCancelCloses() {
		// As ScPhotoPreviewActivity.returnToUpload starts it.
		Intent intent = new Intent().putExtra("IsBack", true);
		Bundle bundle = new Bundle();
		bundle.putString("IMAGE_URI", "/nonexistent/photo.jpg");
		intent.putExtras(bundle);
		QZoneUploadPhotoActivity screen = Robolectric.buildActivity(QZoneUploadPhotoActivity.class, intent).setup().get();

		EditText name = (EditText) screen.findViewById(R.id.photo_name);
		name.setText("海边");
		assertEquals("海边", DraftMgr.getPhotoNameDraft(screen.getApplicationContext()));

		screen.findViewById(R.id.cancel_photo_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertEquals("", String.valueOf(DraftMgr.getPhotoNameDraft(screen.getApplicationContext())).replace("null", ""));
	}
}
