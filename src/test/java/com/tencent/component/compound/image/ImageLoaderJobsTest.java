package com.tencent.component.compound.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The image loader that 006's feed, photo and emoticon screens import. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderJobsTest {

    static class Recorder implements ImageLoader$ImageLoadListener {
        final List<String> calls = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);

        public void onStart(String url, ImageLoader$Options options) { calls.add("start " + url); }
        public void onProgress(String url, float f, ImageLoader$Options options) { calls.add("progress"); }
        public void onLoaded(String url, Drawable d, ImageLoader$Options options) { calls.add("loaded"); done.countDown(); }
        public void onCancelled(String url, ImageLoader$Options options) { calls.add("cancelled " + url); done.countDown(); }
    }

    @After
    public void restore() {
        ImageLoader.canLoad = true;
    }

    private static ImageLoader loader() {
        return ImageLoader.getInstance(RuntimeEnvironment.getApplication());
    }

    // A picture that can't be read ends as cancelled, after its start, and is reported (with the
    // app runtime's account) without breaking the loader.
    @Test
    public void missingFileEndsCancelled() throws Exception {
        for (int i = 0; i < 10; i++) {
            Recorder r = new Recorder();
            String url = "/no/such/picture" + i + ".png";
            assertNull(loader().loadDrawableAsync(url, r, null));
            assertTrue(r.done.await(10, TimeUnit.SECONDS));
            assertEquals(List.of("start " + url, "cancelled " + url), r.calls);
        }
    }

    // While a feed list flings (canLoad false), a cache miss starts no load at all.
    @Test
    public void noLoadWhileFlinging() throws Exception {
        ImageLoader.canLoad = false;
        Recorder r = new Recorder();
        assertNull(loader().loadDrawableAsync("/no/such/fling.png", r, null));
        assertTrue(!r.done.await(1, TimeUnit.SECONDS));
        assertTrue(r.calls.isEmpty());
    }
}
