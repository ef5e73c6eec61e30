/*
 * Loads one overlay image for a NormalVideoFilter as an AsyncTask and hands the result back to
 * that filter. VideoImageWorker.loadImage builds the task, stores it on the filter and starts it
 * with the request data. a_11 turns that data into a bitmap through the worker's processBitmap,
 * wraps it and files it in the worker's memory cache. deliverDrawable then sets the drawable on
 * the filter and reports success or failure to an optional callback. The data field is read by
 * VideoImageWorker.shouldLoadImage to decide whether a newer request for the same filter can reuse
 * this task.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.mobileqq.shortvideo.ptvfilter.NormalVideoFilter;

import java.lang.ref.WeakReference;

public class VideoImageWorker$BitmapWorkerTask extends AsyncTask {
    /**
     * Invoked at most once by deliverDrawable, which clears it after either outcome.
     */
    private VideoImageWorker$ImageLoadedCallback callback;
    /**
     * Null until a_11 runs; shouldLoadImage treats a null value as a mismatch, so a task that has
     * not begun is replaced by any new request for its filter.
     */
    Object data;
    /**
     * Held weakly so a pending task does not keep the filter reachable; if the filter is collected
     * before delivery, the load is reported as failed.
     */
    private final WeakReference filterRef;
    final VideoImageWorker worker;

    @Override
    protected void b(Object obj) {
        // Casts the result and hands it to cancelDelivery, which passes it on unchanged to the
        // superclass b.
        cancelDelivery((BitmapDrawable) obj);
    }

    @Override
    protected void a_7(Object obj) {
        // Casts the result and hands it to deliverDrawable.
        deliverDrawable((BitmapDrawable) obj);
    }

    public VideoImageWorker$BitmapWorkerTask(VideoImageWorker videoImageWorker, NormalVideoFilter imageFilter) {
        this.worker = videoImageWorker;
        this.filterRef = new WeakReference(imageFilter);
    }

    public void setCallback(VideoImageWorker$ImageLoadedCallback callback) {
        this.callback = callback;
    }

    @Override
    protected BitmapDrawable a_11(Object... params) {
        BitmapDrawable bitmapDrawable = null;
        this.data = params[0];
        // The key is String.valueOf(data), for example Integer 7 gives "7", which is the same key
        // loadImage uses for its memory lookup, so a finished load is found there next time.
        String key = String.valueOf(this.data);
        Bitmap bitmap = null;
        if (null == null && !a_8()) {
            // processBitmap is not called when a_8() returns true, and then nothing is cached and
            // null is returned.
            bitmap = this.worker.processBitmap(params[0]);
        }
        // A null bitmap from processBitmap yields a null result, which deliverDrawable reports as
        // a failure.
        if (bitmap != null) {
            bitmapDrawable = new RecyclingBitmapDrawable(this.worker.resources, bitmap);
            // imageCache stays null until setImageCacheParams is called; without it the drawable
            // is still returned but not stored.
            if (this.worker.imageCache != null) {
                this.worker.imageCache.addBitmapToCache(key, bitmapDrawable);
            }
        }
        return bitmapDrawable;
    }

    protected void deliverDrawable(BitmapDrawable value) {
        // When a_8() is true the drawable is dropped even if decoding succeeded, so the filter is
        // left unchanged and onImageLoadFailed is called instead.
        if (a_8()) {
            value = null;
        }
        NormalVideoFilter imageFilter = (NormalVideoFilter) this.filterRef.get();
        // Success needs both a drawable and a filter that is still reachable through the weak
        // reference.
        if (value != null && imageFilter != null) {
            imageFilter.setOverlayDrawable(value);
            if (this.callback != null) {
                this.callback.onImageLoaded();
                // Cleared so that a second delivery cannot fire the callback again.
                this.callback = null;
            }
        } else if (this.callback != null) {
            this.callback.onImageLoadFailed();
            this.callback = null;
        }
    }

    protected void cancelDelivery(BitmapDrawable value) {
        super.b(value);
    }
}
