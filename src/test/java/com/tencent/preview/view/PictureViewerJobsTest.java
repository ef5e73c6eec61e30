package com.tencent.preview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picture viewer's page view: how a picture is fitted into the screen and how far it zooms. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewerJobsTest {
	/** A page gets its picture before it is laid out (a new row); the first layout shows it fitted and centred. */
	@Test
	public void aPictureSetBeforeLayoutIsShownFittedOnceLaidOut() {
		ImageViewTouchBase view = new ImageViewTouchBase(RuntimeEnvironment.getApplication());
		view.setImageBitmapResetBase(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), true);
		view.layout(0, 0, 1080, 1920);
		// at most 3x, centred: (1080 - 600) / 2 and (1920 - 300) / 2
		assertEquals(new RectF(240, 810, 840, 1110), view.getDisplayRect());
	}

	/** Zooming stops at 3x for a picture smaller than the screen, and a picture wider than the screen leaves no gap at its sides. */
	@Test
	public void zoomIsClampedAndAWidePictureLeavesNoGap() {
		ImageViewTouchBase view = new ImageViewTouchBase(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 1080, 1920);
		view.setImageBitmapResetBase(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), true);
		assertEquals(3.0F, view.zoomByFactor(10.0F), 0.001F);
		RectF shown = view.getDisplayRect();
		assertEquals(1800.0F, shown.width(), 0.5F);
		assertTrue(shown.left <= 0.0F && shown.right >= 1080.0F);
		assertEquals(0.8F, view.zoomByFactor(0.01F), 0.001F);
	}
}
