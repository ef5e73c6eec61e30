/*
 * In-memory string cache implementing ICache, backed by an LruCache subclass capped at maxSize.
 * Every read and write locks on the class object, so all instances share one lock. On top of plain
 * get and put, it stores per-item boolean flags as text. Their keys are built from uid, platform
 * and tweenId, plus a fixed suffix that keeps the two flag kinds apart.
 */
package com.renbevan.translate.model;

import android.support.v4.util.LruCache;

import unnamed.TransMemLruCache;

public class TransMemCache implements ICache {

    private int maxSize;
    LruCache<String, String> cache;

    /**
     * The value must be a String; any other type fails the cast.
     */
    @Override
    public void put(String key, Object value) {
        putString(key, (String) value);
    }


    /**
     * createCache runs here, so the cache exists before any get or put.
     */
    public TransMemCache(int maxSize) {
        this.maxSize = maxSize;
        createCache();
    }

    @Override
    public String get(String key) {
        synchronized (TransMemCache.class) {
            return cache.get(key);
        }
    }

    @Override
    public void createCache() {
        cache = new TransMemLruCache(this, maxSize);
    }

    @Override
    public void remove(String key) {
        synchronized (TransMemCache.class) {
            cache.remove(key);
        }
    }

    @Override
    public void clear() {
        synchronized (TransMemCache.class) {
            cache.evictAll();
        }
    }

    /**
     * When the key already exists, the old entry is removed before the new value is put. Both
     * steps run under the same lock.
     */
    public void putString(String key, String value) {
        synchronized (TransMemCache.class) {
            if (cache.get(key) == null) {
                cache.put(key, value);
            } else {
                cache.remove(key);
                cache.put(key, value);
            }
        }
    }

    public void setTweenFlag(String uid, String platform, long tweenId, Boolean flag) {
        putString(Utils.makeFlagKey(uid, platform, tweenId) + "tween", flag.toString());
    }

    public void setHasChangeToOriginalTextFlag(String uid, String platform, long tweenId, Boolean flag) {
        putString(Utils.makeFlagKey(uid, platform, tweenId) + "HasChangeToOriginalText", flag.toString());
    }

    /**
     * A missing entry reads as false. Otherwise Boolean.valueOf parses the text, so anything but
     * "true" (case ignored) is false. The other getter works the same way.
     */
    public boolean getTweenFlag(String uid, String platform, long tweenId) {
        String flag = get(Utils.makeFlagKey(uid, platform, tweenId) + "tween");
        return flag == null ? false : Boolean.valueOf(flag);
    }

    public boolean getHasChangeToOriginalTextFlag(String uid, String platform, long tweenId) {
        String flag = get(Utils.makeFlagKey(uid, platform, tweenId) + "HasChangeToOriginalText");
        return flag == null ? false : Boolean.valueOf(flag);
    }


}
