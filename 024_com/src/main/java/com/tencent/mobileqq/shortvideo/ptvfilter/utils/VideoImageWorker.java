/*
 * Base class for loading overlay images into NormalVideoFilter instances, with a shared memory
 * cache checked first. loadImage looks up String.valueOf(data) in the cache and applies a hit at
 * once. On a miss it starts a BitmapWorkerTask, which calls the subclass's processBitmap and fills
 * the cache. Each filter keeps its current task, and shouldLoadImage uses it either to skip a
 * duplicate request or to call a(true) on a task for other data before the new task replaces it.
 * Cache upkeep goes through CacheAsyncTask, and every cache operation does nothing until
 * setImageCacheParams has supplied imageCache.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.mobileqq.shortvideo.ptvfilter.NormalVideoFilter;

public abstract class VideoImageWorker {
    private static final int ACTION_CLEAR_DISK = 4;
    private static final int ACTION_CLEAR_MEMORY = 0;
    private static final int ACTION_CLOSE = 3;
    private static final int ACTION_CLOSE_DISK = 5;
    private static final int ACTION_FLUSH = 1;
    private static final int ACTION_TRIM = 2;
    private ImageCache$ImageCacheParams cacheParams;
    ImageCache imageCache;
    protected final Context context;
    protected final Resources resources;

    /**
     * Subclasses turn the request data into a bitmap; it is called from BitmapWorkerTask.a_11, and
     * returning null makes the load fail.
     */
    protected abstract Bitmap processBitmap(Object obj);

    protected VideoImageWorker(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    /**
     * Null data or a null filter returns with no callback. For example, if data "x" is cached
     * under key "x", that drawable is set on the filter and onImageLoaded is called, with no task
     * created.
     */
    public void loadImage(Object data, NormalVideoFilter filter, VideoImageWorker$ImageLoadedCallback callback) {
        if (data != null && filter != null) {
            BitmapDrawable value = null;
            if (this.imageCache != null) {
                value = this.imageCache.getBitmapFromMemCache(String.valueOf(data));
            }
            if (value != null) {
                filter.setOverlayDrawable(value);
                if (callback != null) {
                    callback.onImageLoaded();
                    return;
                }
                return;
            } else if (shouldLoadImage(data, filter.getImageWorkerTask())) {
                VideoImageWorker$BitmapWorkerTask task = new VideoImageWorker$BitmapWorkerTask(this, filter);
                if (callback != null) {
                    task.setCallback(callback);
                }
                // Stored on the filter before the task starts, so a later loadImage for the same
                // filter can find it and compare against it.
                filter.setImageWorkerTask(task);
                task.a(AsyncTask.a(), new Object[]{data});
            }
        }
    }

    /**
     * Replaces imageCache with whatever ImageCache.getInstance returns for these params.
     */
    public void setImageCacheParams(ImageCache$ImageCacheParams cacheParams) {
        this.cacheParams = cacheParams;
        this.imageCache = ImageCache.getInstance(this.cacheParams);
    }

    protected ImageCache getImageCache() {
        return this.imageCache;
    }

    /**
     * Returns true when there is no earlier task, or when the earlier task's data is null or
     * unequal to data; in that case a(true) is called on the earlier task. For example, a task
     * holding "a" with a request for "b" gets a(true) and the method returns true, while a request
     * for "a" returns false.
     */
    public static boolean shouldLoadImage(Object data, VideoImageWorker$BitmapWorkerTask task) {
        boolean loadImage = true;
        if (task != null) {
            Object bitmapData = task.data;
            if (bitmapData == null || !bitmapData.equals(data)) {
                task.a(true);
            } else {
                loadImage = false;
            }
        }
        return loadImage;
    }

    /**
     * Like the two methods below, this does nothing before setImageCacheParams because imageCache
     * is null.
     */
    protected void clearMemoryCache() {
        if (this.imageCache != null) {
            this.imageCache.clearMemory();
        }
    }

    protected void closeCache() {
        if (this.imageCache != null) {
            this.imageCache.close();
        }
    }

    protected void clearCacheEntries(int count) {
        if (this.imageCache != null) {
            this.imageCache.clearEntries(count);
        }
    }

    public void clearCache() {
        // Each public cache method creates a fresh CacheAsyncTask and passes it an action code
        // through a_10; here code 0 leads to clearMemoryCache.
        new VideoImageWorker$CacheAsyncTask(this).a_10(Integer.valueOf(0));
    }

    public void flushCache() {
        new VideoImageWorker$CacheAsyncTask(this).a_10(Integer.valueOf(1));
    }

    public void trimMemory(int entries) {
        // The entry count goes in as the second parameter, which action code 2 reads.
        new VideoImageWorker$CacheAsyncTask(this).a_10(Integer.valueOf(2), Integer.valueOf(entries));
    }

    public void clearDiskCache() {
        new VideoImageWorker$CacheAsyncTask(this).a_10(Integer.valueOf(4));
    }

    public void closeDiskCache() {
        new VideoImageWorker$CacheAsyncTask(this).a_10(Integer.valueOf(5));
    }
}
