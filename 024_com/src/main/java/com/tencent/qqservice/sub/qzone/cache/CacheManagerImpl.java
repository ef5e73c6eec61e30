/*
 * Caches server response messages per cache key in two layers: a map of soft references in memory,
 * and one serialized file per key under the app's cache directory. put stores the entry in both
 * layers. getWithTimeout looks in memory first, falls back to the file, then decides expiry from
 * the stored time. Each file holds a version int, a timestamp long, then for the message and for
 * the data a presence boolean followed by the object when present, and readCacheFile must read
 * them in that order. The public operations hold one static lock, while diskCacheCount tracks the
 * file count lazily so trimming lists the directory only when needed.
 */
package com.tencent.qqservice.sub.qzone.cache;

import android.content.Context;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqservice.sub.qzone.TUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import unnamed.CacheEntry;
import unnamed.CacheFileComparator;
import unnamed.CacheFilenameFilter;

/**
 * 缓存管理。 <p> 当前缓存内存缓存及文件缓存。
 *
 */
public class CacheManagerImpl implements CacheManager {

    private static final String TAG = "CacheManagerImpl";

    /**
     * Constant true, so every put, lookup and remove goes through memoryCache as well as the disk
     * file.
     */
    private static final boolean USE_MEMORY_CACHE = true;

    private static final String CACHE_FILENAME_PREFIX = "MFS_";

    /**
     * Static, so all instances of this class exclude one another on it, although each instance
     * keeps its own memoryCache and diskCacheCount.
     */
    private static final Object lock = new Object();

    /** Running count of cache files on disk. */
    private int diskCacheCount;
    /**
     * A known count triggers a recount only once it exceeds this value, and the recount trims only
     * when it finds at least this many files.
     */
    private static final int DISK_CACHE_CAPACITY = 400;
    /**
     * Trimming deletes files until the count is back down to this value; for example, 405 files
     * found leads to 105 deletions when every delete succeeds.
     */
    private static final int DISK_CACHE_TARGET_SIZE = 300;
    /**
     * Written first in every file; readCacheFile deletes any file whose first int differs and
     * treats it as a miss.
     */
    private static final int DISK_CACHE_VERSION = 1;

    private final Context context;

    /**
     * Raw map from cacheable key to a SoftReference of a CacheEntry, so the garbage collector may
     * clear entries under memory pressure; lookups then drop the stale key and fall back to disk.
     */
    private final Map memoryCache;

    /**
     * Trimming deletes files in the order this comparator sorts them, front first.
     */
    private static final Comparator sCacheFileComparator = new CacheFileComparator();


    /**
     * Selects which files in the cache directory are counted, trimmed and deleted by clear.
     */
    private static final FilenameFilter sCacheFilenameFilter = new CacheFilenameFilter();


    public CacheManagerImpl(Context context) {
        this.context = context;
        memoryCache = new HashMap();
        // -1 marks the disk count as unknown, so the first put lists the directory and may trim
        // before writing.
        diskCacheCount = -1;
    }

    /**
     * Stores the message under the cacheable's key in memory, trims the disk cache, then writes
     * the file. The entry's time is the moment of this call, which getWithTimeout later compares
     * against its timeout. A failed write leaves the memory entry in place, so later lookups in
     * this instance can still hit it until the reference is cleared.
     */
    @Override
    public final void put(final Cacheable cacheable, final FromServiceMsg msg) {

        synchronized (lock) {

            final CacheEntry cacheEntry = new CacheEntry(this);
            cacheEntry.message = msg;
            // put never stores data, so the data section of the file is always written as absent.
            cacheEntry.data = null;
            // 记录当前时间
            cacheEntry.time = System.currentTimeMillis();
            final String key = cacheable.getKey();

            if (USE_MEMORY_CACHE) {
                final SoftReference reference = new SoftReference(cacheEntry);
                memoryCache.put(key, reference);
            }
            // Trimming runs before the new file is written, so the file written here is never
            // among those deleted in this call.
            trimDiskCache();
            final File file = getCacheFile(cacheable);
            ObjectOutputStream out = null;

            try {
                // FileOutputStream truncates any existing file for the same key, so the new entry
                // replaces the earlier one.
                out = new ObjectOutputStream(new FileOutputStream(file));

                final CacheEntry entry = cacheEntry;

                // 1.save cache version.
                out.writeInt(DISK_CACHE_VERSION);

                // 2.save cache time.
                out.writeLong(entry.time);

                if (entry.message != null) {
                    // The Cacheable decides the serializable form of the message; a null result
                    // stores the entry with no message, which reads back as a hit with a null
                    // message.
                    final Serializable data = cacheable.serialize(entry.message);
                    if (data != null) {
                        // marks the message is exist.
                        out.writeBoolean(true);
                        out.writeObject(data);
                    } else {
                        out.writeBoolean(false);
                    }
                } else {
                    out.writeBoolean(false);
                }

                if (entry.data != null) {
                    // marks the data object is exist.
                    out.writeBoolean(true);
                    out.writeObject(entry.data);
                } else {
                    out.writeBoolean(false);
                }

                out.flush();
                // Counted only after a flush without error. Overwriting an existing key's file
                // also counts, so the tracked number can exceed the real one until the next
                // recount.
                diskCacheCount++;

            } catch (final FileNotFoundException e) {
                // FileNotFoundException must be caught before IOException, its superclass; here no
                // file was opened, so nothing is deleted and the count is unchanged.
                QLog.d(TAG, cacheable.getKey() + ": can't open cache file to write");
            } catch (final IOException e) {
                e.printStackTrace();
                // Removes the partly written file so a later read does not find a truncated
                // stream.
                file.delete();
                QLog.d(TAG, cacheable.getKey() + ": writting error:" + e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public final CacheResult get(final Cacheable cacheable) {
        // A timeout of 0 always takes the non-expired branch, so this lookup never reports expiry.
        return getWithTimeout(cacheable, 0);
    }

    @Override
    public final CacheResult getWithTimeout(final Cacheable cacheable,
                                            final long timeout) {
        // Returns null when neither layer holds the key; otherwise it returns a CacheResult whose
        // expired flag says whether the entry is older than timeout. Only the lookup runs under
        // the lock; the age check uses the entry already fetched.
        CacheEntry cacheEntry = null;

        synchronized (lock) {
            final String key = cacheable.getKey();
            if (USE_MEMORY_CACHE) {
                SoftReference reference = (SoftReference) memoryCache.get(key);
                if (reference != null ) {
                    cacheEntry = (CacheEntry) reference.get();
                    // 说明已经被GC
                    if (cacheEntry == null) {
                        memoryCache.remove(key);
                    }
                }
            }
            if (cacheEntry == null) {
                // A disk hit is returned without being stored in memoryCache, so the next lookup
                // for the key reads the file again.
                cacheEntry = readCacheFile(cacheable);
            }
        }

        if (cacheEntry != null) {

            final CacheResult rsp = new CacheResult();
            final long current = System.currentTimeMillis();
            // 超过timeout则只标记为过期，不返回缓存数据
            if (timeout <= 0 || current - cacheEntry.time <= timeout) {
                // Example: stored at 1,000 ms and read at 6,000 ms, a timeout of 5,000 gives age
                // 5,000 <= 5,000, so the entry is not expired; a timeout of 4,999 takes the
                // expired branch and leaves message and data null.
                rsp.expired = false;
                rsp.message = cacheEntry.message;
                rsp.data = cacheEntry.data;
            } else {
                rsp.expired = true;
            }
            return rsp;
        }
        return null;
    }


    @Override
    public final void remove(final Cacheable cacheable) {
        synchronized (lock) {
            // Drops the key from memory and deletes its file; diskCacheCount is not lowered, so it
            // stays high until the next recount.
            final String key = cacheable.getKey();
            if (USE_MEMORY_CACHE) {
                memoryCache.remove(key);
            }
            final File file = getCacheFile(cacheable);
            // The file is deleted together with the memory entry, so readCacheFile cannot return
            // it after removal.
            file.delete();
        }
    }

    /**
     * Writes cacheEntry to the memory cache.
     */
    private void putMemoryEntry(final Cacheable cacheable, CacheEntry cacheEntry) {
        final String key = cacheable.getKey();
        final SoftReference reference = new SoftReference(cacheEntry);
        memoryCache.put(key, reference);
    }

    /**
     * Reads the requested cache entry from the memory cache.
     */
    private CacheEntry getMemoryEntry(final Cacheable cacheable) {
        CacheEntry cacheEntry = null;
        final String key = cacheable.getKey();
        final SoftReference reference = (SoftReference) memoryCache.get(key);
        if (reference != null) {
            cacheEntry = (CacheEntry) reference.get();
            // 说明已经被GC
            if (cacheEntry == null) {
                memoryCache.remove(key);
            }
        }
        return cacheEntry;
    }

    /**
     * Removes the entry of cacheable from the memory cache.
     */
    private void removeMemoryEntry(final Cacheable cacheable) {
        final String key = cacheable.getKey();
        memoryCache.remove(key);
    }


    /**
     * Writes cacheEntry to the disk cache, evicting old entries if necessary.
     */

    private void writeCacheFile(final Cacheable cacheable, final CacheEntry cacheEntry) {
        int totalSize;
        ObjectOutputStream out;

        // Recount and trim only when the count is unknown or above capacity; between recounts the
        // count is raised only by writes in put.
        if (diskCacheCount < 0 || diskCacheCount > DISK_CACHE_CAPACITY) {
            final File[] files = context.getCacheDir().listFiles(sCacheFilenameFilter);
            totalSize = diskCacheCount = files.length;
            // trim to target size:
            if (totalSize >= DISK_CACHE_CAPACITY) {
                Arrays.sort(files, sCacheFileComparator);
                for (int i = 0; i < totalSize && diskCacheCount > DISK_CACHE_TARGET_SIZE; i++) {
                    if (files[i].delete()) {
                        diskCacheCount--;
                    }
                }
            }
        }

        final File file = getCacheFile(cacheable);
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));

            final CacheEntry entry = cacheEntry;

            // 1.save cache version.
            out.writeInt(DISK_CACHE_VERSION);
            // 2.save cache time.
            out.writeLong(entry.time);
            if (entry.message != null) {
                final Serializable data = cacheable.serialize(entry.message);
                if (data != null) {
                    // marks the message is exist.
                    out.writeBoolean(true);
                    out.writeObject(data);
                } else {
                    out.writeBoolean(false);
                }
            } else {
                out.writeBoolean(false);
            }

            if (entry.data != null) {
                // marks the data object is exist.
                out.writeBoolean(true);
                out.writeObject(entry.data);
            } else {
                out.writeBoolean(false);
            }
            out.flush();
        } catch (final FileNotFoundException e) {
            QLog.d(TAG, cacheable.getKey() + ": can't open cache file to write");
        } catch (final IOException e) {
            e.printStackTrace();
            file.delete();
            QLog.d(TAG, cacheable.getKey() + ": writting error:" + e);
        }


    }

    /**
     * Reads the requested cache entry from the disk cache.
     */
    private CacheEntry readCacheFile(final Cacheable cacheable) {

        // Rebuilds a CacheEntry from the key's file, reading fields in the order put wrote them.
        // It returns null when the file is missing, when the version differs (the file is then
        // deleted), or when reading or deserializing fails; in those failure cases the file stays
        // on disk.
        final File file = getCacheFile(cacheable);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream inputStream = null;
        try {
            inputStream = new ObjectInputStream(new FileInputStream(file));
            if (inputStream.readInt() != DISK_CACHE_VERSION) {
                file.delete();
                return null;
            }
            final CacheEntry cacheEntry = new CacheEntry(this);
            cacheEntry.time = inputStream.readLong();

            if (inputStream.readBoolean()) {
                final Serializable data = (Serializable) inputStream.readObject();
                // The Cacheable turns the stored form back into a message, mirroring serialize in
                // put.
                cacheEntry.message = cacheable.deserialize(data);
            }

            if (inputStream.readBoolean()) {
                cacheEntry.data = (Serializable) inputStream.readObject();
            }
            // The finally block closes the stream before this value reaches the caller.
            return cacheEntry;

        } catch (final StreamCorruptedException e) {
            e.printStackTrace();
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (final ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after one of the caught exceptions.
        return null;

    }

    /**
     * Marks the cache file of cacheable for deletion when the VM exits.
     */

    private void deleteCacheFile(final Cacheable cacheable) {
        final File file = getCacheFile(cacheable);
        file.deleteOnExit();
    }

    /**
     * Trims the contents of the disk cache to the target size.
     */
    private void trimDiskCache() {
        // Lists the directory only when the count is unknown or above capacity, so most puts skip
        // it. Example: with the count at 401, a directory of 405 matching files is sorted and
        // deleted from the front until 300 remain; if only 350 files are found, nothing is deleted
        // and the count becomes 350.
        int totalSize;
        if (diskCacheCount < 0 || diskCacheCount > DISK_CACHE_CAPACITY) {
            final File[] files = context.getCacheDir().listFiles(sCacheFilenameFilter);
            totalSize = diskCacheCount = files.length;
            // trim to target size:
            if (totalSize >= DISK_CACHE_CAPACITY) {
                Arrays.sort(files, sCacheFileComparator);
                for (int i = 0; i < totalSize && diskCacheCount > DISK_CACHE_TARGET_SIZE; i++) {
                    // A failed delete does not lower the count, so the loop moves on to the next
                    // file and may reach the end of the array without hitting the target.
                    if (files[i].delete()) {
                        diskCacheCount--;
                    }
                }
            }
        }
    }

    /**
     * Returns the cache file for the given cacheable.
     */
    private File getCacheFile(final Cacheable cacheable) {
        // This is the one mapping from key to file used by put, remove and readCacheFile, so
        // changing it leaves existing files unreachable by key.
        final String key = TUtils.sanitizeFilename(cacheable.getKey());
        return new File(context.getCacheDir(), CACHE_FILENAME_PREFIX + key);
    }


    @Override
    public final void clear() {
        // Deletes the files matched by the cache filename filter, under the lock. diskCacheCount
        // is reset so the next trim recounts.
        synchronized (lock) {
            memoryCache.clear();
            final File dir = context.getCacheDir();
            // Only files the filter accepts are deleted, so other files in the cache directory
            // remain.
            final File[] files = dir.listFiles(sCacheFilenameFilter);
            for (File file : files) {
                if (file.exists()) {
                    file.delete();
                }
            }
            diskCacheCount = -1;
        }
    }
}
