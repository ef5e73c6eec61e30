package com.tencent.component.media.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.tencent.component.compound.image.ImageProcessor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the image loader of the maker's component framework (com.tencent.component.media,
 * not served by any registry). It loads local files (a path or file:// url) and http(s) images on
 * two worker threads, scaled down to the asked clip size and in the asked bitmap config, runs the
 * extra processor, and keeps the results in a small memory cache. loadImage returns a cached
 * drawable at once; otherwise it returns null and tells the listener later (on the main thread
 * when useMainThread is set). Sources it can't read (such as avatar:// ids, which need the app's
 * avatar service) fail.
 */
public class ImageLoader {
    private static final int CACHE_SIZE = 64;
    private static final int TIMEOUT_MS = 15000;
    private static ImageLoader sInstance;

    private final LruCache<String, Drawable> mCache = new LruCache<String, Drawable>(CACHE_SIZE);
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** How an image is loaded. obtain() gives the defaults. */
    public static class Options {
        /** The caller's own value, handed back with the result. */
        public Object obj;
        public ImageProcessor extraProcessor;
        /** The size the image is scaled down towards; 0 or less keeps the full size. */
        public int clipWidth = -1;
        public int clipHeight = -1;
        public boolean useMainThread;
        public Bitmap.Config imageConfig = Bitmap.Config.ARGB_8888;
        public boolean priority;
        public boolean preferQuality;
        public boolean needRecycle;

        public static Options obtain() {
            return new Options();
        }
    }

    public interface ImageLoadListener {
        void onImageLoaded(String url, Drawable drawable, Options options);

        void onImageFailed(String url, Options options);

        void onImageCanceled(String url, Options options);

        void onImageProgress(String url, float progress, Options options);
    }

    public static synchronized ImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    public static ImageLoader getInstance(Context context) {
        return getInstance();
    }

    public Drawable loadImage(String url, ImageLoadListener listener) {
        return loadImage(url, listener, null);
    }

    public Drawable loadImage(final String url, final ImageLoadListener listener, Options options) {
        final Options opts = options != null ? options : Options.obtain();
        if (TextUtils.isEmpty(url)) {
            deliver(opts, new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onImageFailed(url, opts);
                    }
                }
            });
            return null;
        }
        final String key = url + "#" + opts.clipWidth + "x" + opts.clipHeight + "#" + opts.imageConfig + "#"
                + (opts.extraProcessor == null ? "" : opts.extraProcessor.getClass().getName() + "@" + System.identityHashCode(opts.extraProcessor));
        Drawable cached = mCache.get(key);
        if (cached != null) {
            return cached;
        }
        mExecutor.execute(new Runnable() {
            public void run() {
                Drawable d = null;
                try {
                    Bitmap bitmap = decode(url, opts, listener);
                    if (bitmap != null) {
                        d = new BitmapDrawable(null, bitmap);
                        if (opts.extraProcessor != null) {
                            d = opts.extraProcessor.process(d);
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                    d = null;
                }
                final Drawable result = d;
                if (result != null) {
                    mCache.put(key, result);
                }
                deliver(opts, new Runnable() {
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.onImageLoaded(url, result, opts);
                        } else {
                            listener.onImageFailed(url, opts);
                        }
                    }
                });
            }
        });
        return null;
    }

    private void deliver(Options opts, Runnable r) {
        if (opts.useMainThread) {
            mMainHandler.post(r);
        } else {
            r.run();
        }
    }

    private static String localPath(String url) {
        if (url.startsWith("file://")) {
            return url.substring("file://".length());
        }
        return url.startsWith("/") ? url : null;
    }

    private Bitmap decode(final String url, final Options opts, final ImageLoadListener listener) throws Exception {
        byte[] data = null;
        String path = localPath(url);
        if (path == null) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return null;
            }
            data = download(url, opts, listener);
            if (data == null) {
                return null;
            }
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, bounds);
        } else {
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = opts.imageConfig != null ? opts.imageConfig : Bitmap.Config.ARGB_8888;
        o.inSampleSize = 1;
        if (opts.clipWidth > 0 && opts.clipHeight > 0) {
            while (bounds.outWidth / (o.inSampleSize * 2) >= opts.clipWidth
                    && bounds.outHeight / (o.inSampleSize * 2) >= opts.clipHeight) {
                o.inSampleSize *= 2;
            }
        }
        return path != null ? BitmapFactory.decodeFile(path, o) : BitmapFactory.decodeByteArray(data, 0, data.length, o);
    }

    private byte[] download(final String url, final Options opts, final ImageLoadListener listener) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            final int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream(total > 0 ? total : 16 * 1024);
            byte[] buf = new byte[8192];
            int n;
            int read = 0;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                read += n;
                if (total > 0 && listener != null) {
                    final float progress = read / (float) total;
                    deliver(opts, new Runnable() {
                        public void run() {
                            listener.onImageProgress(url, progress, opts);
                        }
                    });
                }
            }
            in.close();
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
