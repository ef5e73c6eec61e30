/*
 * Keeps decoded images in memory and finds, decodes and deletes their files on disk. In memory,
 * each image type has its own ImageCache that holds one Pair of subKey and ImageData per key.
 * Bitmaps of 384,000 pixels or more go into a shared soft map instead, keyed by key and then
 * subKey. getImage checks the typed cache first and the soft map second, under the same lock that
 * putImage takes. On disk, a key becomes a file name from SecurityUtil.encrypt under getRootDir,
 * with getCacheRootDir as the internal fallback; getCacheFromFile decodes such files into static
 * or GIF ImageData, downsampling and retrying once after running out of memory.
 */
package com.syteria.business.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.syteria.business.CommonTaskThread;
import com.syteria.component.util.GifDecoder;
import com.syteria.business.image.gif.GifFrame;
import com.syteria.business.image.strategy.SearchStrategy;
import com.syteria.util.Pair;
import com.syteria.component.util.QZLog;
import com.syteria.component.util.SecurityUtil;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qzone.app.AppConstants;
import com.tencent.utils.T;
import com.syteria.util.SDCardUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CacheFileComparator;
import unnamed.CleanFolderThread;
import unnamed.ClearAllCacheTask;

/**
 * The constructor is private, so the single instance comes from getInstance.
 */
public class ImageCacheManager {
    public static final int FILES_SIZE_THRESHOLD = 52428800;
    public static final String FILE_CACHE_DIR = "FileCache/";
    public static final int MAX_SIZE_AFTER_CLEAN = 26214400;
    private static ImageCacheManager sCacheManager = null;
    /**
     * Guards creation of the singleton and is also held by getImage and putImage, so a lookup and
     * an insert on the typed and soft caches never interleave; clearAll, removeImage and the
     * recycle methods do not take it.
     */
    private static Object lock = new Object();
    public static final Comparator mCacheFileComparator = new CacheFileComparator();
    /**
     * Maps a key to a ConcurrentHashMap of subKey to SoftReference of ImageData, so one key can
     * hold several subKeys here, unlike the typed caches.
     */
    private ConcurrentHashMap softCache = new ConcurrentHashMap();
    /**
     * The icon and small-image caches keep the default persistOnEvict; the constructor sets it on
     * the medium, large and local caches.
     */
    private ImageCache iconCache = new ImageCache(this, 30);
    private ImageCache smallImageCache = new ImageCache(this, 20);
    private ImageCache mediumImageCache = null;
    private ImageCache largeImageCache = null;
    private ImageCache localImageCache = null;

    private ImageCacheManager() {
        this.mediumImageCache = new ImageCache(this, 10);
        this.mediumImageCache.persistOnEvict = true;
        this.largeImageCache = new ImageCache(this, 2);
        this.largeImageCache.persistOnEvict = true;
        this.localImageCache = new ImageCache(this, 5);
        this.localImageCache.persistOnEvict = true;
    }

    /**
     * The check inside the lock matters only if the instance is reached without the method-level
     * synchronization; either way, at most one instance is created.
     */
    public static synchronized ImageCacheManager getInstance() {
        if (sCacheManager == null) {
            synchronized (lock) {
                if (sCacheManager == null) {
                    sCacheManager = new ImageCacheManager();
                }
            }
        }
        return sCacheManager;
    }

    private ImageCache getCache(ImageCacheManager$ImageType imageType) {
        // Any type other than icon, small, medium or large, TYPE_IMAGE_LOCAL included, falls
        // through to localImageCache.
        return imageType == ImageCacheManager$ImageType.TYPE_ICON ? this.iconCache : imageType == ImageCacheManager$ImageType.TYPE_IMAGE_S ? this.smallImageCache : imageType == ImageCacheManager$ImageType.TYPE_IMAGE_M ? this.mediumImageCache : imageType == ImageCacheManager$ImageType.TYPE_IMAGE_L ? this.largeImageCache : this.localImageCache;
    }

    /**
     * Empties all five typed caches and the soft map without recycling any bitmap, so ImageData
     * already handed to callers keeps its bitmap; recycleCache is the variant that recycles.
     */
    public final void clearAll() {
        ImageCache cache = getCache(ImageCacheManager$ImageType.TYPE_ICON);
        if (cache != null) {
            cache.clear();
        }
        ImageCache cache2 = getCache(ImageCacheManager$ImageType.TYPE_IMAGE_S);
        if (cache2 != null) {
            cache2.clear();
        }
        ImageCache cache3 = getCache(ImageCacheManager$ImageType.TYPE_IMAGE_M);
        if (cache3 != null) {
            cache3.clear();
        }
        ImageCache cache4 = getCache(ImageCacheManager$ImageType.TYPE_IMAGE_L);
        if (cache4 != null) {
            cache4.clear();
        }
        ImageCache cache5 = getCache(ImageCacheManager$ImageType.TYPE_IMAGE_LOCAL);
        if (cache5 != null) {
            cache5.clear();
        }
        this.softCache.clear();
    }

    public final void clearCache(ImageCacheManager$ImageType imageType) {
        ImageCache cache = getCache(imageType);
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Recycles every bitmap held by one typed cache and then clears that cache, so ImageData
     * obtained from it earlier must not be drawn afterwards.
     */
    public final void recycleCache(ImageCacheManager$ImageType imageType) {
        ImageCache cache = getCache(imageType);
        if (cache != null) {
            for (Pair pair : (Collection<Pair>) cache.values()) {
                if (pair != null) {
                    ImageData imageData = (ImageData) pair.second;
                    if (imageData != null) {
                        Bitmap bitmap = imageData.getBitmap();
                        if (!(bitmap == null || bitmap.isRecycled())) {
                            bitmap.recycle();
                        }
                    }
                }
            }
        }
        ImageCache cache2 = getCache(imageType);
        if (cache2 != null) {
            cache2.clear();
        }
    }

    /**
     * Recycles the bitmaps but leaves the soft entries in place; a later getImage sees isRecycled
     * and drops such an entry on lookup.
     */
    private void recycleSoftCache() {
        if (this.softCache != null) {
            Iterator it = this.softCache.values().iterator();
            while (it.hasNext()) {
                for (SoftReference softReference : (Collection<SoftReference>) ((ConcurrentHashMap) it.next()).values()) {
                    if (softReference.get() != null) {
                        Bitmap bitmap = ((ImageData) softReference.get()).getBitmap();
                        if (!(bitmap == null || bitmap.isRecycled())) {
                            bitmap.recycle();
                        }
                    }
                }
            }
        }
    }

    /**
     * A hit needs the stored Pair's subKey to equal subKey, so a key holding another subKey counts
     * as a miss; subKey must be non-null because equals is called on it.
     */
    private ImageData getCachedImage(String key, String subKey, ImageCacheManager$ImageType imageType) {
        ImageCache cache = getCache(imageType);
        if (cache == null) {
            return null;
        }
        Pair pair = (Pair) cache.get(key);
        if (pair == null || !subKey.equals(pair.first)) {
            return null;
        }
        ImageData imageData = (ImageData) pair.second;
        // An entry whose bitmap is missing or recycled is removed for its whole key, because a
        // typed cache keeps only one subKey per key.
        if (imageData == null || imageData.getBitmap() == null || imageData.getBitmap().isRecycled()) {
            cache.remove(key);
            return null;
        }
        return imageData;
    }

    /**
     * Returns the soft entry only while the referent is alive and its bitmap is unrecycled;
     * otherwise it removes the subKey, and the key too once its inner map is empty.
     */
    private ImageData getSoftCachedImage(String key, String subKey) {
        SoftReference softReference;
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.softCache.get(key);
        if (concurrentHashMap == null || (softReference = (SoftReference) concurrentHashMap.get(subKey)) == null) {
            return null;
        }
        ImageData imageData = (ImageData) softReference.get();
        if (imageData != null && imageData.getBitmap() != null && !imageData.getBitmap().isRecycled()) {
            return imageData;
        }
        concurrentHashMap.remove(subKey);
        if (concurrentHashMap.size() != 0) {
            return null;
        }
        this.softCache.remove(key);
        return null;
    }

    /**
     * Empty or null key or subKey returns null at once; the typed-cache and soft-map checks below
     * repeat getCachedImage and getSoftCachedImage inline, inside one lock block.
     */
    public final ImageData getImage(String key, String subKey, ImageCacheManager$ImageType imageType) {
        ImageData imageData;
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) {
            return null;
        }
        synchronized (lock) {
            ImageCache cache = getCache(imageType);
            if (cache != null) {
                Pair pair = (Pair) cache.get(key);
                if (pair != null && subKey.equals(pair.first)) {
                    imageData = (ImageData) pair.second;
                    // A stale typed entry is evicted here, and the soft map is still consulted
                    // below under the same key and subKey.
                    if (imageData == null || imageData.getBitmap() == null || imageData.getBitmap().isRecycled()) {
                        cache.remove(key);
                        imageData = null;
                    }
                } else {
                    imageData = null;
                }
            } else {
                imageData = null;
            }
            // fall back to the soft-reference cache
            if (imageData == null) {
                ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.softCache.get(key);
                if (concurrentHashMap != null) {
                    SoftReference softReference = (SoftReference) concurrentHashMap.get(subKey);
                    if (softReference != null) {
                        imageData = (ImageData) softReference.get();
                        // A SoftReference cleared by the collector yields null; the dead subKey is
                        // dropped and the outer key follows when its map becomes empty, so the
                        // soft map does not keep empty inner maps.
                        if (imageData == null || imageData.getBitmap() == null || imageData.getBitmap().isRecycled()) {
                            concurrentHashMap.remove(subKey);
                            if (concurrentHashMap.size() == 0) {
                                this.softCache.remove(key);
                            }
                            imageData = null;
                        }
                    } else {
                        imageData = null;
                    }
                }
            }
        }
        return imageData;
    }

    /**
     * A null key is logged and gives an empty name rather than an exception.
     */
    public static String getFileNameForKey(String key) {
        if (key != null) {
            return SecurityUtil.encrypt(key);
        }
        QZLog.e(ImageCacheManager.class.getSimpleName(), "getFileNameForKey() key is null ");
        return "";
    }

    /**
     * Joins getRootDir with the encoded name; a null key is logged and gives "". When getRootDir
     * returns null, string concatenation puts the text null at the front of the path.
     */
    public static String getFilePath(Context context, String key) {
        if (key == null) {
            QZLog.e(ImageCacheManager.class.getSimpleName(), "getFilePath() key is null ");
            return "";
        }
        return getRootDir(context) + getFileNameForKey(key);
    }

    /**
     * Same as getFilePath but always under the internal cache directory, whether or not the SD
     * card is mounted.
     */
    public static String getFilePathInCache(Context context, String key) {
        if (key == null) {
            QZLog.e(ImageCacheManager.class.getSimpleName(), "getFilePath() key is null ");
            return "";
        }
        return getCacheRootDir(context) + getFileNameForKey(key);
    }

    /**
     * Has no null check of its own; a null key gives the empty name from getFileNameForKey, so the
     * result is the directory path itself.
     */
    private static String getCacheFilePath(Context context, String key) {
        return getCacheRootDir(context) + getFileNameForKey(key);
    }

    /**
     * Decodes only the header, so no pixels are allocated; an unreadable or non-image file leaves
     * outMimeType null.
     */
    public static String getMimeType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outMimeType;
    }

    /**
     * Returns a static IMAGE_NORMAL ImageData for files above the size limit, an IMAGE_GIF
     * ImageData holding a List of GifFrame otherwise, or null when nothing could be decoded.
     */
    public static ImageData getGif(String path, int reqWidth, int reqHeight, boolean baseWidth) {
        ImageData imageData;
        try {
            GifDecoder gifDecoder = new GifDecoder();
            // very large files are decoded as a single static bitmap
            if (new File(path).length() > 838860800) {
                Bitmap bitmap = safeDecodeStream(path, reqWidth, reqHeight, baseWidth, true);
                if (bitmap != null) {
                    ImageData staticImage = new ImageData();
                    // dataSize carries the height and dataIndex the width, the same convention
                    // getCacheFromFile uses.
                    staticImage.dataSize = bitmap.getHeight();
                    staticImage.dataIndex = bitmap.getWidth();
                    staticImage.data = bitmap;
                    staticImage.type = ImageData.DataType.IMAGE_NORMAL;
                    imageData = staticImage;
                } else {
                    imageData = null;
                }
                return imageData;
            }
            // Frames are decoded at full size; reqWidth, reqHeight and baseWidth apply only to the
            // large-file branch above.
            gifDecoder.read(new FileInputStream(path));
            List frames = new ArrayList();
            int frameCount = gifDecoder.getFrameCount();
            if (frameCount <= 0) {
                return null;
            }
            ImageData gifImage = new ImageData();
            for (int index = 0; index < frameCount; index++) {
                Bitmap frame = gifDecoder.getFrame(index);
                GifFrame gifFrame = new GifFrame();
                gifFrame.bitmap = frame;
                gifFrame.delay = gifDecoder.getDelay(index);
                frames.add(gifFrame);
                // Overwritten on every frame, so the sizes recorded are those of the last frame.
                gifImage.dataSize = frame.getHeight();
                gifImage.dataIndex = frame.getWidth();
            }
            gifImage.data = frames;
            gifImage.type = ImageData.DataType.IMAGE_GIF;
            return gifImage;
        } catch (Exception e) {
        }
        // Reached after any exception while reading or decoding, so callers get null rather than
        // an error.
        return null;
    }

    /**
     * Wraps the decoding overload: an OutOfMemoryError is logged, the memory caches are emptied
     * and a GC is requested, then the decode runs once more if retryOnOom was true. A second
     * failure, or any IOException, returns null.
     */
    public static Bitmap safeDecodeStream(String path, int reqWidth, int reqHeight, boolean baseWidth, boolean retryOnOom) {
        while (true) {
            try {
                return safeDecodeStream(path, reqWidth, reqHeight, baseWidth);
            } catch (OutOfMemoryError e) {
                T.d("ImageCacheManager", reqWidth + "x" + reqHeight + "," + e.toString());
                // Dropping the cache references lets the GC reclaim those bitmaps before the
                // retry, provided nothing else still holds them.
                getInstance().clearAll();
                System.gc();
                // retry once after freeing the memory caches
                if (retryOnOom) {
                    retryOnOom = false;
                    continue;
                }
            } catch (IOException e) {
                QZLog.e("QZoneLog", e.getMessage(), e);
            }
            return null;
        }
    }

    /**
     * Computes an integer sample size from a bounds-only pass and then decodes the file again with
     * it; an undecodable file is deleted.
     */
    private static Bitmap safeDecodeStream(String path, int reqWidth, int reqHeight, boolean baseWidth) throws IOException {
        int scale = 1;
        File file = new File(path);
        BitmapFactory.Options options = null;
        InputStream inputStream = null;
        // Only when both requested sizes are positive are options built; otherwise options stays
        // null and the file is decoded at full size with default settings.
        if (reqWidth > 0 && reqHeight > 0) {
            try {
                options = new BitmapFactory.Options();
                inputStream = new FileInputStream(file);
                if (reqWidth > 0 || reqHeight > 0) {
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(inputStream, null, options);
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    // Example: a 1000x500 image asked for at 200x200 has ratio 2.0 at least 1.0,
                    // so baseWidth true gives 1000/200 = 5 and false gives 500/200 = 2; an image
                    // already within the request keeps scale 1.
                    if (outWidth > reqWidth || outHeight > reqHeight) {
                        if ((float) outWidth / outHeight >= (float) reqWidth / reqHeight) {
                            scale = baseWidth ? outWidth / reqWidth : outHeight / reqHeight;
                        } else if (baseWidth) {
                            scale = outHeight / reqHeight;
                        } else {
                            scale = outWidth / reqWidth;
                        }
                    }
                    T.d("ImageCacheManager", "safeDecodeStream imagewidth=" + outWidth + ",imageheight=" + outHeight + ",scale=" + scale + ",baseWidth=" + baseWidth);
                }
                // The same options object is reused for the real decode; inSampleSize is a divisor
                // of both sides, and the decoder may round it down to a power of two. RGB_565 uses
                // two bytes per pixel and has no alpha channel.
                options.inJustDecodeBounds = false;
                options.inSampleSize = scale;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A fresh stream is opened because the bounds pass has already consumed and closed the
        // first one.
        Bitmap bitmap = null;
        try {
            inputStream = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            if (bitmap == null) {
                // A file that exists but does not decode is treated as corrupt and removed, so the
                // next load has to fetch it again.
                file.delete();
                T.d("ImageCacheManager", "decode bitmap fail " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return bitmap;
    }

    /**
     * Converts the URL with SearchStrategy.getUrlKeyFromUrl and checks only the primary path from
     * getLocalPath, not the internal cache fallback.
     */
    private static boolean isExistFileCache(Context context, String url) {
        String localPath = getLocalPath(context, SearchStrategy.getUrlKeyFromUrl(url));
        if (localPath != null) {
            return new File(localPath).exists();
        }
        return false;
    }

    private static String getLocalPath(Context context, String url) {
        return url != null ? URLUtil.isFileUrl(url) ? url.trim().substring(7) : getFilePath(context, url) : "";
    }

    /**
     * Returns null only for a null url or a missing file. Otherwise it always returns ImageData:
     * IMAGE_NORMAL with a possibly null bitmap, or IMAGE_GIF with frames or with no data.
     */
    public static ImageData getCacheFromFile(Context context, String url, int reqWidth, int reqHeight, boolean forceStatic, boolean baseWidth) {
        String localPath;
        if (!(url == null || (localPath = getLocalPath(context, url)) == null)) {
            File file = new File(localPath);
            // A path under the SD card that is missing is retried under the internal cache
            // directory, where files land when the card was not mounted.
            if (!file.exists() && localPath.startsWith(AppConstants.SD_CARD)) {
                localPath = getCacheRootDir(context) + getFileNameForKey(url);
                file = new File(localPath);
            }
            if (file.exists()) {
                ImageData imageData = null;
                // Non-GIF files, and GIFs when forceStatic is set, take this branch; a failed
                // decode still returns IMAGE_NORMAL, only without data and sizes.
                if (!"image/gif".equalsIgnoreCase(getMimeType(localPath)) || forceStatic) {
                    Bitmap bitmap = safeDecodeStream(localPath, reqWidth, reqHeight, baseWidth, true);
                    ImageData staticImage = new ImageData();
                    staticImage.type = ImageData.DataType.IMAGE_NORMAL;
                    if (bitmap != null) {
                        staticImage.data = bitmap;
                        staticImage.dataSize = bitmap.getHeight();
                        staticImage.dataIndex = bitmap.getWidth();
                    }
                    return staticImage;
                }
                ImageData gif = getGif(localPath, reqWidth, reqHeight, baseWidth);
                if (gif != null) {
                    imageData = gif;
                }
                if (imageData != null) {
                    return imageData;
                }
                // A GIF that fails to decode still yields an IMAGE_GIF marker with no frames, so
                // callers can tell the file existed.
                ImageData emptyGif = new ImageData();
                emptyGif.type = ImageData.DataType.IMAGE_GIF;
                return emptyGif;
            }
        }
        return null;
    }

    /**
     * When the key already holds a Pair with the same subKey, that Pair, with its earlier
     * ImageData, is put back; otherwise a new Pair replaces whatever the key held.
     */
    private void putCachedImage(String key, String subKey, ImageData imageData, ImageCacheManager$ImageType imageType) {
        ImageCache cache = getCache(imageType);
        Pair pair = (Pair) cache.get(key);
        if (pair == null || !equals((String) pair.first, subKey)) {
            pair = new Pair(subKey, imageData);
        }
        cache.put(key, pair);
    }

    /**
     * Creates the inner map on first use and overwrites any earlier reference for subKey. The get
     * and put are separate steps, so concurrent callers rely on putImage holding the lock.
     */
    final void putSoftCachedImage(String key, String subKey, ImageData imageData) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.softCache.get(key);
        if (concurrentHashMap == null) {
            concurrentHashMap = new ConcurrentHashMap();
        }
        concurrentHashMap.put(subKey, new SoftReference(imageData));
        this.softCache.put(key, concurrentHashMap);
    }

    /**
     * Ignores null key, subKey, imageData or data, and anything whose getBitmap is null, so such
     * calls store nothing.
     */
    public final void putImage(String key, String subKey, ImageData imageData, ImageCacheManager$ImageType imageType) {
        if (key != null && subKey != null && imageData != null && imageData.data != null) {
            synchronized (lock) {
                Bitmap bitmap = imageData.getBitmap();
                if (bitmap != null) {
                    // large bitmaps are only held through soft references
                    if (bitmap.getWidth() * bitmap.getHeight() >= 384000) {
                        putSoftCachedImage(key, subKey, imageData);
                    } else {
                        // Example: a 640x600 bitmap has exactly 384,000 pixels and goes to the
                        // soft map, while 640x599 has 383,360 and lands here. An existing Pair
                        // with the same subKey is kept, so its older ImageData stays.
                        ImageCache cache = getCache(imageType);
                        Pair pair = (Pair) cache.get(key);
                        if (pair == null || !equals((String) pair.first, subKey)) {
                            pair = new Pair(subKey, imageData);
                        }
                        cache.put(key, pair);
                    }
                }
            }
        }
    }

    /**
     * Drops the key from all five typed caches and the soft map; bitmaps are not recycled and
     * files on disk are left alone.
     */
    public final void removeImage(String key) {
        if (key != null) {
            if (this.iconCache != null) {
                this.iconCache.remove(key);
            }
            if (this.smallImageCache != null) {
                this.smallImageCache.remove(key);
            }
            if (this.mediumImageCache != null) {
                this.mediumImageCache.remove(key);
            }
            if (this.largeImageCache != null) {
                this.largeImageCache.remove(key);
            }
            if (this.localImageCache != null) {
                this.localImageCache.remove(key);
            }
            this.softCache.remove(key);
        }
    }

    /**
     * Empties the folder through delAllFile and then deletes the folder itself; deletion fails
     * quietly if anything is left inside, and exceptions are only printed.
     */
    public static void delFolder(String folderPath, ImageCacheManager$RemoveCacheCallback removeCacheCallback) {
        try {
            delAllFile(folderPath, removeCacheCallback);
            new File(folderPath.toString()).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes files directly inside path and clears each subfolder recursively; the folder at path
     * itself is kept. Returns false when path is missing or not a directory, and otherwise true
     * only if at least one subfolder was found.
     */
    public static boolean delAllFile(String path, ImageCacheManager$RemoveCacheCallback removeCacheCallback) {
        boolean found;
        boolean hasSubFolder = false;
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        String[] list = file.list();
        int length = list.length;
        int i = 0;
        while (i < length) {
            // Joins with File.separator only when path lacks one, so a trailing separator is not
            // doubled; the recursive calls below join with "/" instead.
            if (path.endsWith(File.separator)) {
                file = new File(path + list[i]);
            } else {
                file = new File(path + File.separator + list[i]);
            }
            if (file.isFile()) {
                file.delete();
            }
            // A subfolder is emptied, then passed to delFolder, which empties it again and removes
            // it; hasSubFolder stays true once any subfolder was seen.
            if (file.isDirectory()) {
                delAllFile(path + "/" + list[i], removeCacheCallback);
                delFolder(path + "/" + list[i], removeCacheCallback);
                found = true;
            } else {
                found = hasSubFolder;
            }
            i++;
            hasSubFolder = found;
        }
        return hasSubFolder;
    }

    /**
     * Passes a null callback, and the memory caches are also emptied, since clearAllCache ends
     * with clearAll.
     */
    public final void clearDiskCache(Context context) {
        clearAllCache(context, null);
    }

    /**
     * Deletes the root directory tree, then the internal cache tree when it is a different path,
     * and finally clears the in-memory caches. A null getRootDir skips only the first step.
     */
    public final void clearAllCache(Context context, ImageCacheManager$RemoveCacheCallback removeCacheCallback) {
        String rootDir = getRootDir(context);
        if (rootDir != null) {
            try {
                delAllFile(rootDir, removeCacheCallback);
                new File(rootDir.toString()).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String cacheRootDir = getCacheRootDir(context);
        // When the SD card is not mounted, getRootDir and getCacheRootDir give the same path, so
        // the second delete is skipped.
        if (cacheRootDir != null && !cacheRootDir.equalsIgnoreCase(rootDir)) {
            delFolder(cacheRootDir, removeCacheCallback);
        }
        clearAll();
    }

    /**
     * Hands the work to CommonTaskThread as a ClearAllCacheTask holding this manager, the context
     * and the callback.
     */
    public final void clearFilesAsync(Context context, ImageCacheManager$RemoveCacheCallback removeCacheCallback) {
        CommonTaskThread.post(new ClearAllCacheTask(this, context, removeCacheCallback));
    }

    /**
     * Resolves the path the way getLocalPath does and deletes the file if present.
     */
    public static void removeFileCache(Context context, String key) {
        String filePath;
        if (key != null) {
            if (URLUtil.isFileUrl(key)) {
                filePath = key.trim().substring(7);
            } else {
                filePath = getFilePath(context, key);
            }
            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                } else if (filePath.startsWith(AppConstants.SD_CARD)) {
                    File cacheFile = new File(getCacheRootDir(context) + getFileNameForKey(key));
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Prefers the external QZone directory while the SD card is mounted, then the app's internal
     * cache directory, and returns null without a mounted card or a context.
     */
    public static String getRootDir(Context context) {
        if (SDCardUtil.isSDCardMounted()) {
            return AppConstants.FILE_DIR_QZONE_PATH + FILE_CACHE_DIR;
        } else if (context != null) {
            return context.getCacheDir().getAbsolutePath() + "/Examplesoft/MobileQQ/QZone/" + FILE_CACHE_DIR;
        } else {
            return null;
        }
    }

    /**
     * Always the internal location, and the same string getRootDir returns when no SD card is
     * mounted.
     */
    public static String getCacheRootDir(Context context) {
        if (context != null) {
            return context.getCacheDir().getAbsolutePath() + "/Examplesoft/MobileQQ/QZone/" + FILE_CACHE_DIR;
        }
        return null;
    }

    /**
     * Two nulls count as equal; one null against a non-null value does not.
     */
    private static boolean equals(String first, String second) {
        return first == second ? true : (first == null || second == null) ? false : first.equals(second);
    }

    /**
     * Starts a CleanFolderThread only when the directory exists; nothing is done for a missing
     * path.
     */
    private void cleanDirAsync(String path) {
        File file = new File(path);
        if (file.exists()) {
            new CleanFolderThread(this, file).start();
        }
    }

    /**
     * Uses the application context from BaseApplicationImpl, so the root chosen follows the
     * current SD card state.
     */
    public final void cleanRootDirAsync() {
        File file = new File(getRootDir(BaseApplicationImpl.getContext()));
        if (file.exists()) {
            new CleanFolderThread(this, file).start();
        }
    }
}
