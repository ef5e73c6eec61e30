/*
 * Holds drawables by string key in a CustomLruCache sized in bytes, plus a map of weak references
 * so a drawable dropped from the LRU can still be found while other code holds it. Reads try the
 * LRU first. On a hit they return a new drawable built from the cached one's constant state and
 * store that copy in its place. On a miss they fall back to the weak reference and discard it once
 * it has been cleared.
 */
package com.tencent.mobileqq.util;

import android.graphics.drawable.Drawable;

import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import unnamed.ImageLruCache;

public class ImageCache {
    private static final int DEFAULT_MEM_CACHE_SIZE = 5;
    private static final String TAG = "ImageCache";
    public final HashMap<String, WeakReference<Drawable>> drawableRefs = new HashMap();
    public CustomLruCache<String, Drawable> memCache;

    public ImageCache(int cachemem) {
        // The requested size is raised to at least 5 MB; e.g. 3 gives 5, a budget of 5 * 1024 *
        // 1024 = 5242880 bytes.
        int cachemem2 = Math.max(cachemem, 5);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "Memory cache size = " + cachemem2 + "MB");
        }
        this.memCache = new ImageLruCache(this, (cachemem2 * 1024) * 1024);
    }

    public void cacheDrawable(String key, Drawable drawable) {
        // A key already present in the LRU keeps its existing drawable and the new one is ignored,
        // including in the weak map.
        if (this.memCache != null && this.memCache.get(key) == null) {
            this.memCache.put(key, drawable);
            this.drawableRefs.put(key, new WeakReference(drawable));
        }
    }

    public void removeDrawable(String key) {
        if (this.drawableRefs != null) {
            this.drawableRefs.remove(key);
        }
        if (this.memCache != null) {
            this.memCache.remove(key);
        }
    }

    public Drawable getDrawable(String key) {
        Drawable value = null;
        if (this.memCache != null) {
            // Taking the entry out and putting the copy back under the same key means each caller
            // gets its own Drawable instance sharing the cached constant state.
            Drawable value2 = this.memCache.remove(key);
            if (value2 != null) {
                value = value2.getConstantState().newDrawable();
                this.memCache.put(key, value);
                return value;
            }
        }
        WeakReference<Drawable> weakDrawable = this.drawableRefs.get(key);
        if (weakDrawable != null) {
            value = weakDrawable.get();
            if (value == null) {
                this.drawableRefs.remove(key);
            }
        }
        return value;
    }

    public Drawable loadDrawable(String key) {
        return null;
    }

    public void clearCache() {
        this.memCache.evictAll();
        this.drawableRefs.clear();
    }
}
