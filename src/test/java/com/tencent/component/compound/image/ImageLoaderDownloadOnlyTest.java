package com.tencent.component.compound.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The album screen's HD fetch (downloadOnly) ends at the file: it is not decoded. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderDownloadOnlyTest {

    // The same file that can't be decoded ends cancelled on a plain load, loaded on a download-only one.
    @Test
    public void downloadOnlyLoadSkipsTheDecode() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "not-a-picture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("plain text".getBytes("UTF-8"));
        }
        ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
        String url = file.getAbsolutePath();

        ImageLoaderJobsTest.Recorder plain = new ImageLoaderJobsTest.Recorder();
        assertNull(loader.loadDrawableAsync(url, plain, new ImageLoader$Options()));
        assertTrue(plain.done.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("start " + url, "cancelled " + url), plain.calls);

        ImageLoaderJobsTest.Recorder fetch = new ImageLoaderJobsTest.Recorder();
        ImageLoader$Options options = new ImageLoader$Options();
        options.downloadOnly = true;
        assertNull(loader.loadDrawableAsync(url, fetch, options));
        assertTrue(fetch.done.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("start " + url, "loaded"), fetch.calls);
    }
}
