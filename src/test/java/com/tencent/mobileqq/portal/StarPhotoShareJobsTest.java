package com.tencent.mobileqq.portal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.ImageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StarPhotoShareJobsTest {
	@Test
	public void theStarPhotoIsTakenShownAndItsShareUploadFails() throws Exception {
		Bitmap tips = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		PortalManager.getPictureDir().mkdirs();
		ImageUtil.saveBitmapToFile(tips, new File(PortalManager.getPictureDir(), "tipsmd5"));
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), StarPhotoShareActivity.class.getName())
				.putExtra("activity_id", 7).putExtra("star_name", "Star").putExtra("wording", "Smile with the star")
				.putExtra("tips_photo_md5", "tipsmd5").putExtra("star_photo_md5", "starmd5");
		StarPhotoShareActivity screen = Robolectric.buildActivity(StarPhotoShareActivity.class, intent).setup().get();

		// the tips first, over a camera preview that has started
		assertEquals(View.VISIBLE, screen.findViewById(R.id.star_photo_tips_layout).getVisibility());
		assertEquals("Smile with the star", ((TextView) screen.findViewById(R.id.star_photo_tips_wording)).getText().toString());
		assertNotNull(((ImageView) screen.findViewById(R.id.star_photo_tips_image)).getDrawable());
		assertNotNull(screen.findChildView(screen.cameraCover, R.id.camera_view));
		assertTrue(screen.stateMgr.cameraProxy.previewing);

		screen.findViewById(R.id.star_photo_tips_confirm).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.star_photo_camera_layout).getVisibility());

		screen.captureButton.performClick();
		assertFalse(screen.captureButton.isEnabled());
		View result = screen.findViewById(R.id.star_photo_result_layout);
		for (int i = 0; i < 100 && result.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, result.getVisibility());
		assertNotNull(screen.resultBitmap);
		assertTrue(new File(screen.photoPath).exists());
		// no red packet answer allows sharing: only saving is offered
		assertEquals(View.VISIBLE, screen.findViewById(R.id.star_photo_save_only).getVisibility());

		// the photo goes up ahead of a share, scaled
		for (int i = 0; i < 100 && screen.transferRequest == null; i++) {
			Thread.sleep(50);
		}
		assertEquals(screen.thumbnailPath, screen.transferRequest.filePath);

		// the share waits for the photo's upload, which the message service would take: it fails
		screen.findViewById(R.id.share_button).performClick();
		for (int i = 0; i < 100 && (screen.transferRequest == null || !screen.photoPath.equals(screen.transferRequest.filePath)); i++) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.photoPath, screen.transferRequest.filePath);
		assertNull(screen.uploadedUuid);

		// retaking goes back to the camera
		screen.findViewById(R.id.star_photo_retake).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.star_photo_camera_layout).getVisibility());
		assertTrue(screen.captureButton.isEnabled());
		assertNull(screen.photoPath);
	}
}
