/*
 * Robolectric tests of URLDrawable loading local file URLs. One test checks that the loading
 * drawable shows while loading is paused and is replaced by a bitmap once resumed. The other
 * checks that a missing file ends in the FAILED status showing the given failure drawable. Both
 * wait through waitFor, which polls the status and runs queued main-looper work.
 */
package com.tencent.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The plain Application class is configured, so no app-specific startup runs before these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class URLDrawableTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void waitFor(URLDrawable d) throws InterruptedException
	{
		// At most 200 polls 10 ms apart, about two seconds, after which a load still in LOADING is
		// left for the assertions to fail; each idle() runs main-looper tasks that may deliver the
		// result.
		for (int i = 0; i < 200 && d.getStatus() == URLDrawable.LOADING; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void fileUrlShowsDefaultThenTheImage() throws Exception
	{
		File png = tmp.newFile("a.png");
		Bitmap b = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(png);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ColorDrawable loading = new ColorDrawable(0xFF00FF00);
		URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
		options.mLoadingDrawable = loading;
		options.mUseMemoryCache = false;
		// Pausing before getDrawable keeps the load from completing, so the first assertion can
		// see the loading drawable.
		URLDrawable.pause();
		URLDrawable d = URLDrawable.getDrawable(png.toURI().toURL(), options);
		assertSame(loading, d.getCurrDrawable());
		URLDrawable.resume();
		waitFor(d);
		assertEquals(URLDrawable.SUCCESSED, d.getStatus());
		assertTrue(d.getCurrDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void missingFileShowsFailedDrawable() throws Exception
	{
		ColorDrawable failed = new ColorDrawable(0xFFFF0000);
		URLDrawable d = URLDrawable.getDrawable(new File(tmp.getRoot(), "none.png").toURI().toURL(), null, failed);
		waitFor(d);
		assertEquals(URLDrawable.FAILED, d.getStatus());
		assertSame(failed, d.getCurrDrawable());
	}
}
