package com.tencent.biz.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A share's picture is drawn on its own thread (ImageDrawTask) and its file handed back (ImageLoadedHandler). */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilMakeImageJobsTest {

	@Test
	public void aSharesImageAndTextAreDrawnIntoAPictureFile() throws Exception {
		File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "share.png");
		Bitmap source = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(image);
		source.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		final String[] made = new String[1];
		ImageUtil.makeImage(image.getPath(), "A title", "A summary", new LoadedCallBack() {
			@Override
			public void loaded(String url) {
				made[0] = url;
			}
		});
		ImageUtil.updateThread.join(5000L);
		shadowOf(Looper.getMainLooper()).idle();

		assertNotNull(made[0]);
		assertTrue(new File(made[0]).isFile());
		assertEquals(400, BitmapFactory.decodeFile(made[0]).getWidth());
		// the share is forgotten once it is handed back
		assertNull(ImageUtil.lloadBack);
		assertNull(ImageUtil.sTitle);
		assertNull(ImageUtil.bSrc);
	}
}
