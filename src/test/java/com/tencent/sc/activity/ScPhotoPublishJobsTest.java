package com.tencent.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** jobs of 024's com.tencent.sc package. */
@RunWith(RobolectricTestRunner.class)
public class ScPhotoPublishJobsTest {

	@Test
	public void screenShotPicksFromTheAlbumAndHandsThePictureToThePublishScreen() {
		Intent fromWidget = new Intent().putExtra("FromWidget", true);
		QZoneScreenShotActivity screen = Robolectric.buildActivity(QZoneScreenShotActivity.class, fromWidget).setup().get();

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListView items = dialog.getListView();
		assertEquals("从相册选择", items.getAdapter().getItem(0));
		assertEquals("拍照", items.getAdapter().getItem(1));

		shadowOf(items).performItemClick(0);
		ShadowActivity shadow = shadowOf(screen);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals(605, pick.requestCode);

		Uri picture = Uri.parse("content://media/external/images/media/7");
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

		Intent publish = shadow.getNextStartedActivity();
		assertEquals("com.tencent.sc.activity.QZonePublishMoodActivity", publish.getComponent().getClassName());
		assertEquals(picture, publish.getParcelableExtra("IMAGE_URI"));
		assertEquals(313, publish.getIntExtra("NEXT_CMD", 0));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void photoEditDeletesThePhotoAndSendsAnUnrotatedOneOnToTheUpload() {
		Intent edit = new Intent().putExtra("UpImgFromLocal", 1);
		ScPhotoPreviewActivity screen = Robolectric.buildActivity(ScPhotoPreviewActivity.class, edit).setup().get();

		screen.findViewById(R.id.btn_save).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("正在保存图片，请稍候…", ((TextView) progress.findViewById(R.id.alert_txt)).getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		Intent upload = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.tencent.sc.activity.QZoneUploadPhotoActivity", upload.getComponent().getClassName());
		assertTrue(upload.getBooleanExtra("IsBack", false));
		assertTrue(screen.isFinishing());

		ScPhotoPreviewActivity again = Robolectric.buildActivity(ScPhotoPreviewActivity.class, edit).setup().get();
		again.findViewById(R.id.btn_delete).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("IsDel", false));
		assertEquals(1, shadowOf(again).getResultIntent().getIntExtra("UpImgFromLocal", 0));
		assertTrue(again.isFinishing());
	}

	@Test
	public void aCameraPictureWhosePathTheProviderDoesNotTellOpensThePreview() {
		// the sc app's runtime comes with its first screen
		Robolectric.buildActivity(QCSyncAccountActivity.class, new Intent()).setup();
		QZonePublishMoodActivity mood = Robolectric.buildActivity(QZonePublishMoodActivity.class, new Intent()).setup().get();
		Uri picture = Uri.parse("content://media/external/images/media/8");
		mood.onActivityResult(600, Activity.RESULT_OK, new Intent().setData(picture));

		ShadowActivity.IntentForResult preview = shadowOf(mood).getNextStartedActivityForResult();
		assertEquals(SCPhotoPreview.class.getName(), preview.intent.getComponent().getClassName());
		assertEquals(picture, preview.intent.getData());
		assertEquals(604, preview.requestCode);
	}
}
