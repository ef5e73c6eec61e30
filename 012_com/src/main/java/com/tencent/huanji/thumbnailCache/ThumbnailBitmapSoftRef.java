package com.tencent.huanji.thumbnailCache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

/**
 * bitmap soft reference for the bitmap cache, remembering its cache key
 */
public class ThumbnailBitmapSoftRef extends SoftReference {

    /**
     * The key is kept on the reference itself so that, once the bitmap is collected and the
     * reference comes off the queue, its soft cache entry can be found and removed.
     */
    public ThumbnailBitmapSoftRef(String key, Bitmap bitmapInUse, ReferenceQueue queue) {
        super(bitmapInUse, queue);
        cacheKey = key;
    }

    public String cacheKey;
}
