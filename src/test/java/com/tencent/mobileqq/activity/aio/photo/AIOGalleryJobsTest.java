package com.tencent.mobileqq.activity.aio.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.tencent.common.galleryactivity.GalleryImage;
import com.tencent.mobileqq.R;
import com.tencent.widget.Gallery;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat's picture gallery, opened with the paths of the pictures to show and the one to show first. */
@RunWith(RobolectricTestRunner.class)
public class AIOGalleryJobsTest {
	@Test
	public void theGalleryShowsThePassedPicturesAndPagesBetweenThem() throws Exception {
		String[] paths = new String[3];
		for (int i = 0; i < paths.length; i++) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + i + ".png");
			FileOutputStream out = new FileOutputStream(file);
			Bitmap.createBitmap(20 + i, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			paths[i] = file.getPath();
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIOGalleryActivity.class)
				.putExtra(AIOConstants.EXTRA_IMAGE_PATHS, paths)
				.putExtra(AIOConstants.EXTRA_CURRENT_INDEX, 1);
		AIOGalleryActivity screen = Robolectric.buildActivity(AIOGalleryActivity.class, intent).setup().get();
		assertFalse(screen.isFinishing());

		Gallery gallery = (Gallery) screen.findViewById(R.id.viewPager);
		assertEquals(3, gallery.getAdapter().getCount());
		assertEquals(1, gallery.getSelectedItemPosition());
		ImageView page = (ImageView) gallery.getAdapter().getView(2, null, gallery);
		assertTrue(page.getDrawable() != null);

		gallery.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, gallery.getSelectedItemPosition());
		assertEquals(paths[2], ((GalleryImage) gallery.getSelectedItem()).getUrl());

		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
