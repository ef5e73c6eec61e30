/*
 * Keeps decoded thumbnails in a two-level memory cache and stores raw thumbnail bytes as files
 * named by a hash of each key. Bitmaps go into an access-ordered strong map whose byte total is
 * kept in totalBytes; once that total passes the budget, the eldest bitmap moves into a
 * size-capped soft-reference map, whose collected entries are pruned through a shared reference
 * queue. getFilePath turns every key into a file path, and that path is the key in both maps and
 * in the disk index. Byte reads, writes and deletes are serialized on diskLock and do nothing when
 * the disk count limit is zero or below.
 */
package com.tencent.huanji.thumbnailCache;

import android.graphics.Bitmap;

import com.tencent.huanji.utils.ByteArrayPool;
import com.tencent.huanji.utils.DeviceUtils;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.MD5;
import com.tencent.huanji.utils.PoolingByteArrayOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.LinkedHashMap;
import java.util.Map;

public class ThumbnailCache {

    /**
     * Access-ordered strong cache (third constructor argument true), so each get moves an entry to
     * the young end and eviction takes the least recently used bitmap.
     */
    protected LinkedHashMap memoryCache;
    /**
     * Sum in bytes of getRowBytes() * getHeight() for the bitmaps added to memoryCache; raised in
     * putBitmap, lowered on eviction and reset by clear.
     */
    public long totalBytes;
    /**
     * Access-ordered map of ThumbnailBitmapSoftRef wrappers, capped at softCapacity entries; every
     * access is synchronized on the map itself.
     */
    protected LinkedHashMap softCache;
    /**
     * Queue the soft references are registered with; clearSoftRefs polls it to drop map entries
     * whose bitmap was collected.
     */
    protected ReferenceQueue referenceQueue;
    /**
     * Memory budget in kilobytes, compared against totalBytes / 1024; the constructor replaces
     * this default.
     */
    public long maxMemorySize = 4096;
    public float memoryFraction = 0.125f;
    /**
     * Null until initDiskCache runs with a positive diskCountLimit; the null checks before each
     * touch rely on this.
     */
    protected ThumbnailCountLimitedDiskCacheLRU diskCache;
    protected int softCapacity;
    protected int diskCountLimit;
    public ByteArrayPool byteArrayPool;
    public int bufferSize;
    /** Largest width and height that the cache's bitmaps are decoded to: its parameters' maxSize. */
    public int thumbnailSize;
    public boolean useExternalStorage;
    public String externalCacheDir;
    public String internalCacheDir;
    /**
     * Serializes the file reads, writes, deletes and length queries on cache files.
     */
    public Object diskLock = new Object();
    String cacheName;

    public ThumbnailCache(String name, String cacheDir, int capacity, int diskCountLimit2,
                          int bufferSize2, boolean useExternal, ByteArrayPool pool) {
        // The budget is the reported maximum memory times 1024 times the fraction: a value of 256
        // with 0.125 gives 256 * 1024 * 0.125 = 32768, compared against kilobytes held.
        maxMemorySize = (long) (DeviceUtils.getMaxMemoryMb() * 1024 * this.memoryFraction);
        byteArrayPool = pool;
        bufferSize = bufferSize2;
        thumbnailSize = bufferSize2;
        memoryCache = new LinkedHashMap(capacity, 0.75f, true) {
            public static final long serialVersionUID = 7L;

            @Override
            protected boolean removeEldestEntry(Map.Entry entry) {
                // Runs inside put, and putBitmap adds the new bitmap's bytes only after put
                // returns, so this test sees the total before the insertion; at most one eldest
                // entry leaves per put.
                boolean shouldClear = totalBytes / 1024 > maxMemorySize;
                if (!shouldClear || entry == null || entry.getValue() == null) {
                    return shouldClear;
                }
                // move the evicted bitmap over to the soft reference cache
                long currentBytes = totalBytes;
                // The evicted bitmap's bytes are subtracted with the same row-bytes times height
                // formula used when it was added, keeping totalBytes consistent.
                int rowBytes = ((Bitmap) entry.getValue()).getRowBytes();
                totalBytes = currentBytes - ((Bitmap) entry.getValue()).getHeight() * rowBytes;
                // Taken while put already holds the memoryCache lock, so code locking both maps
                // must take memoryCache first, as clear does.
                synchronized (softCache) {
                    softCache.put(entry.getKey(), new ThumbnailBitmapSoftRef((String) entry.getKey(),
                            (Bitmap) entry.getValue(), referenceQueue));
                }
                return shouldClear;
            }
        };
        softCache = new LinkedHashMap(capacity * 2, 0.75f, true) {
            public static final long serialVersionUID = 8L;

            @Override
            protected boolean removeEldestEntry(Map.Entry arg0) {
                // Entries beyond softCapacity are dropped, least recently accessed first.
                return size() > softCapacity;
            }
        };
        referenceQueue = new ReferenceQueue();
        softCapacity = capacity;
        this.diskCountLimit = diskCountLimit2;
        useExternalStorage = useExternal;
        cacheName = name;
        // Only one of the two directory fields is set, chosen by useExternal; getFilePath and
        // initDiskCache read the same flag to pick it.
        if (useExternalStorage) {
            externalCacheDir = FileUtil.ensureDirectory(
                    FileUtil.getExternalDir() + "ThumbnailCache" + File.separator + cacheDir, true);
        } else {
            internalCacheDir = FileUtil.ensureDirectory(
                    FileUtil.getInternalDir() + File.separator + "ThumbnailCache" + File.separator + cacheDir,
                    true);
        }
    }

    /**
     * Looks in the strong map first, then the soft map; a soft entry whose bitmap was collected is
     * removed and counts as a miss. A hit refreshes the file's place in the disk index. A null key
     * returns null, and so does an exception during lookup.
     */
    public Bitmap getBitmap(String key) {
        Bitmap result = null;
        if (key == null) {
            return null;
        }
        // Both maps are keyed by the full cache file path, not by the caller's key.
        String cacheKey = getFilePath(key);
        try {
            if (memoryCache != null) {
                synchronized (memoryCache) {
                    result = (Bitmap) memoryCache.get(cacheKey);
                }
            }
            if (result == null) {
                synchronized (softCache) {
                    if (softCache.containsKey(cacheKey)) {
                        Bitmap bmp = (Bitmap) ((ThumbnailBitmapSoftRef) softCache.get(cacheKey))
                                .get();
                        if (bmp == null) {
                            softCache.remove(cacheKey);
                        }
                        result = bmp;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!(result == null || this.diskCache == null)) {
                diskCache.touch(cacheKey);
            }
            return null;
        } catch (Throwable th) {
            if (!(result == null || this.diskCache == null)) {
                diskCache.touch(cacheKey);
            }
            throw th;
        }
        if (!(result == null || this.diskCache == null)) {
            diskCache.touch(cacheKey);
        }
        return result;
    }

    /**
     * A null bitmap is ignored. The disk index is touched even when the key is already cached, and
     * queued soft references are pruned before inserting. An existing entry is never replaced, so
     * totalBytes grows only for new keys: a 100x100 ARGB_8888 bitmap has 400 row bytes and adds
     * 40000.
     */
    public void putBitmap(String key, Bitmap bitmap) {
        if (bitmap != null) {
            String cacheKey = getFilePath(key);
            if (diskCache != null) {
                diskCache.touch(cacheKey);
            }
            try {
                clearSoftRefs();
                if (memoryCache != null) {
                    synchronized (memoryCache) {
                        if (!memoryCache.containsKey(cacheKey)) {
                            memoryCache.put(cacheKey, bitmap);
                            totalBytes += (long) (bitmap.getRowBytes() * bitmap.getHeight());
                        }
                    }
                    // When the strong map exists the bitmap goes only there and reaches the soft
                    // map later through eviction; the soft path below runs only when memoryCache
                    // is null.
                    return;
                }
                synchronized (softCache) {
                    if (!softCache.containsKey(cacheKey)) {
                        softCache.put(cacheKey,
                                new ThumbnailBitmapSoftRef(cacheKey, bitmap, referenceQueue));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drains every reference the collector has queued and removes its cacheKey from the soft map,
     * holding the soft map's lock throughout.
     */
    public void clearSoftRefs() {
        synchronized (softCache) {
            while (true) {
                ThumbnailBitmapSoftRef reference = (ThumbnailBitmapSoftRef) referenceQueue.poll();
                if (reference == null) {
                    break;
                }
                softCache.remove(reference.cacheKey);
            }
        }
    }

    public void clear() {
        synchronized (memoryCache) {
        synchronized (softCache) {
            // The strong map is cleared under its own lock and the soft map lock, taken in that order.
            memoryCache.clear();
            softCache.clear();
            totalBytes = 0;
            this.memoryFraction = (float) (this.memoryFraction - 0.0002);
        }
        }
    }

    /**
     * The first call with a positive limit builds the disk index, whose constructor loads and
     * trims it; later calls reload it through init. With a limit of zero or below nothing happens
     * and diskCache stays null.
     */
    public void initDiskCache() {
        if (this.diskCountLimit > 0) {
            if (this.diskCache == null) {
                this.diskCache = new ThumbnailCountLimitedDiskCacheLRU(
                        new File(useExternalStorage ? externalCacheDir : internalCacheDir),
                        this.diskCountLimit);
                return;
            }
            diskCache.init();
        }
    }

    public void flush() {
        if (diskCache != null) {
            diskCache.saveDirInfo();
        }
    }

    /**
     * The path is the active cache directory plus the hash of the key, so equal keys map to the
     * same file; the directory is recreated on any call that finds it missing.
     */
    public String getFilePath(String key) {
        String filePath;
        if (useExternalStorage) {
            filePath = externalCacheDir + File.separator + hashKey(key.toString());
            File externalFile = new File(externalCacheDir);
            if (!externalFile.exists()) {
                externalFile.mkdirs();
            }
        } else {
            filePath = internalCacheDir + File.separator + hashKey(key.toString());
            File internalFile = new File(internalCacheDir);
            if (!internalFile.exists()) {
                internalFile.mkdirs();
            }
        }
        return filePath;
    }

    public String hashKey(String key) {
        return MD5.toMD5(key);
    }

    /**
     * Returns 0 when disk storage is disabled; otherwise the length FileUtil reports for the key's
     * file, read under diskLock.
     */
    public long getFileSize(String key) {
        if (this.diskCountLimit <= 0) {
            return 0;
        }
        String filepath = getFilePath(key);
        long size;
        synchronized (this.diskLock) {
            size = FileUtil.getFileLength(filepath);
        }
        return size;
    }

    /**
     * Reads the key's file into a stream backed by byteArrayPool and returns its contents as an
     * array, or null when disk storage is disabled, the read fails or an exception occurs; the
     * stream is closed on every path.
     */
    public byte[] readBytes(String key) {
        if (this.diskCountLimit <= 0) {
            return null;
        }
        String filepath = getFilePath(key);
        PoolingByteArrayOutputStream out = new PoolingByteArrayOutputStream(this.byteArrayPool);
        synchronized (this.diskLock) {
            byte[] byteArray = null;
            try {
                if (!(out == null || !FileUtil.readFileToStream(filepath, out) || out == null)) {
                    byteArray = out.toByteArray();
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return byteArray;
            } catch (Exception e2) {
                e2.printStackTrace();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                throw th;
            }
            return byteArray;
        }
    }

    /**
     * Takes a file path directly rather than a key and ignores diskCountLimit; otherwise the same
     * read under diskLock with a plain stream.
     */
    public byte[] readBytesUnpooled(String filepath) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] byteArray = null;
        synchronized (this.diskLock) {
            if (!(out == null || !FileUtil.readFileToStream(filepath, out) || out == null)) {
                byteArray = out.toByteArray();
            }
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return byteArray;
    }

    /**
     * Writes the bytes to the key's file under diskLock and returns the write result; returns
     * false when disk storage is disabled or bytes is null. The disk index is not touched here.
     */
    public boolean putBytes(String key, byte[] bytes) {
        boolean flag = false;
        if (this.diskCountLimit <= 0) {
            return false;
        }
        String filepath = getFilePath(key);
        long mem_left = FileUtil.getExternalAvailableMb();
        if (mem_left < 30) {
        }
        if (bytes != null) {
            synchronized (this.diskLock) {
                flag = FileUtil.writeBytesToFile(bytes, filepath);
            }
        }
        return flag;
    }

    /**
     * Deletes the key's file under diskLock and returns the delete result, or false when disk
     * storage is disabled; the disk index is not updated here.
     */
    public boolean remove(String key) {
        boolean flag = false;
        if (this.diskCountLimit <= 0) {
            return false;
        }
        String filepath = getFilePath(key);
        synchronized (this.diskLock) {
            flag = FileUtil.deleteFile(filepath);
        }
        return flag;
    }
}
