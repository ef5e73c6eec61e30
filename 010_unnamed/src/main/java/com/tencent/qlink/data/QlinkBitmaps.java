/*
 * Serves avatar bitmaps for a uin from the application-wide image cache, keyed by uin, type and
 * thumbnail size. On a cache miss, getHeadBitmap posts one BitmapLoadTask for that key through
 * ThreadManager, hands it the caller's callback and returns the default head bitmap at once. The
 * key goes into loadingKeys before posting, so calls made while that load is pending post nothing
 * more. The one lazily created instance and the static accessors give outside code the shared
 * cache and the pending-key set.
 */
package com.tencent.qlink.data;

import android.graphics.Bitmap;
import android.support.v4.util.MQLruCache;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.utils.ImageUtil;

import java.util.HashSet;

import unnamed.BitmapLoadTask;

/**
 * Qlink的一些内存数据
 */
public class QlinkBitmaps {
    /**
     * Created on the first getInstance call, which is synchronized so two threads cannot each
     * build one.
     */
    private static QlinkBitmaps instance;
    private MQLruCache<String,Object> imageCache;
    /**
     * Keys whose load has already been posted; it is consulted before any post so one key is
     * queued once.
     */
    private final HashSet<String> loadingKeys = new HashSet<String>();


    private QlinkBitmaps()
    {
        initImageCache();
    }

    public static synchronized QlinkBitmaps getInstance()
    {
        if(instance == null)
        {
            instance = new QlinkBitmaps();
        }
        return instance;
    }

    /*
     * 初始化imageCache
     */
    private void initImageCache() {
        // Borrows the static cache instead of creating one, so entries are shared with the rest of
        // the application; it may still be null at this point.
        imageCache = BaseApplicationImpl.sImageCache;
    }

    /**
     * 获取用户头像的Bitmap(命中缓存则直接返回；否则发起异步加载，并先返回一个默认的头像Bitmap)
     * @param uin 需要获取bitmap的uin
     * @return bitmap
     */
    public Bitmap getHeadBitmap(final String uin,final int type,final int thumbSize, QlinkBitmaps.getHeadBitmapResultCallback cb) {
        Bitmap result;
        // Retried here because the shared cache may not have existed when the constructor ran.
        if(imageCache == null) {
            initImageCache();
        }

        if (!TextUtils.isEmpty(uin)) {
            // For example uin "10001", type 1, size 100 gives "10001|1|100", so each type and size
            // is cached apart.
            final String cacheKey = uin + "|" + type + "|" + thumbSize;

            if(imageCache != null) {
                result = (Bitmap) imageCache.get(cacheKey);
                if(result != null) {
                    return result;
                }
            }

            if (!loadingKeys.contains(cacheKey)) {
                loadingKeys.add(cacheKey);
                ThreadManager.post(new BitmapLoadTask(this, uin, thumbSize, type, cacheKey, cb), 2, null, true);
            }
        }
        // Reached for an empty uin, a cache miss, or a load already pending.
        result = ImageUtil.getDefaultHeadBitmap();
        return result;

    }

    /** Told when a head bitmap that getHeadBitmap started to load is ready. */
    public interface getHeadBitmapResultCallback {
        void onResult(String uin, int width, int height, Bitmap bitmap);
    }

    /**
     * Both static accessors return the live private objects, not copies.
     */
    public static HashSet<String> getLoadingKeys(QlinkBitmaps bitmaps) {
        return bitmaps.loadingKeys;
    }

    public static MQLruCache<String, Object> getImageCache(QlinkBitmaps bitmaps) {
        return bitmaps.imageCache;
    }
}
