package com.welveno.util.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data line's picture loader: a picture comes through the image cache's decode, then from its memory cache. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderJobsTest {
	static final class Events implements ImageLoader$ImageLoadListener {
		final List<String> events = new ArrayList<String>();
		Drawable drawable;

		@Override
		public void onProgress(String url, float progress, ImageLoader$Options options) {
			events.add("progress");
		}

		@Override
		public void onSuccess(String url, Drawable d, ImageLoader$Options options) {
			drawable = d;
			events.add("success " + url);
		}

		@Override
		public void onFailed(String url, ImageLoader$Options options) {
			events.add("failed " + url);
		}

		@Override
		public void onCancelled(String url, ImageLoader$Options options) {
			events.add("cancelled " + url);
		}
	}

	private static void waitFor(Events events) throws InterruptedException {
		for (int i = 0; i < 250 && events.events.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void localPictureLoadsOnceThenComesFromMemory() throws IOException, InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		File file = new File(context.getCacheDir(), "pic.png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);

		ImageLoader loader = ImageLoader.getInstance(context);
		ImageLoader$Options options = new ImageLoader$Options();
		options.useMainThread = true;
		Events events = new Events();
		assertNull(loader.loadImage("file://" + file.getPath(), events, options));
		waitFor(events);
		assertEquals("[success file://" + file.getPath() + "]", events.events.toString());
		assertEquals(40, events.drawable.getIntrinsicWidth());
		assertEquals(20, events.drawable.getIntrinsicHeight());

		Events again = new Events();
		Drawable cached = loader.loadImage(file.getPath(), again, options);
		assertNotNull(cached);
		assertEquals(40, cached.getIntrinsicWidth());
		assertTrue(again.events.isEmpty());

		// A local picture that isn't there can't be fetched: its request is cancelled at once.
		Events missing = new Events();
		assertNull(loader.loadImage("/nowhere/none.png", missing, options));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[cancelled /nowhere/none.png]", missing.events.toString());
	}
}
