package com.tencent.mobileqq.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page of the profile picture gallery: decoded off the UI thread, then shown by ProfileGifImageLoader. */
@RunWith(RobolectricTestRunner.class)
public class FriendProfileImageJobsTest {
	@Test
	public void aPicturePageShowsItsDecodedPictureAndHidesItsProgress() throws Exception {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		File picture = new File(screen.getCacheDir(), "profile_picture.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		FriendProfileImageAdapter adapter = new FriendProfileImageAdapter(screen);
		adapter.setPaths(Arrays.asList(picture.getPath()));
		FrameLayout page = (FrameLayout) adapter.getView(0, null, null);
		// the picture is decoded before the page shows: its progress must still end hidden
		for (Thread t : Thread.getAllStackTraces().keySet())
			if ("profile_image".equals(t.getName()))
				t.join(5000L);
		screen.setContentView(page);
		shadowOf(Looper.getMainLooper()).idle();

		ImageView image = (ImageView) page.getChildAt(0);
		assertNotNull(adapter.loader.getCache().get(picture.getPath()));
		assertSame(adapter.loader.getCache().get(picture.getPath()), image.getDrawable());
		assertEquals(picture.getPath(), ((FriendProfileImageAdapter.Holder) image.getTag()).loadedPath);
		assertEquals(View.GONE, page.getChildAt(1).getVisibility());
	}
}
