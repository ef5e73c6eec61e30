/*
 * Keeps one string cache per namespace and identifier pair: a disk LRU cache under the app cache
 * directory with an in-memory LRU cache in front of it. getInstance creates or returns the shared
 * instance from a static map. load reads memory first and falls back to disk, copying disk hits
 * into memory. put writes to disk and then to memory. Values are kept encoded and decoded with
 * Util on load. After each memory insert the memory cache is trimmed to 10485760 divided by the
 * number of registered storages, so each storage's share shrinks as more are opened.
 */
package com.tencent.mobileqq.microapp.cache;

import android.content.Context;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.tencent.mobileqq.app.ThreadManagerV2;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.LoadTask;
import unnamed.MemoryLruCache;

public class Storage {
    /**
     * Registry keyed by buildKey(namespace, identifier). Its size also sets each storage's memory
     * budget, and it is the monitor held while trimming.
     */
    private static final ConcurrentHashMap<String, Storage> storages = new ConcurrentHashMap();
    /**
     * Inner monitor, taken inside the storages monitor while getInstance creates a new instance.
     */
    public static final Object lock = new Object();
    /**
     * Held weakly so the cache does not keep the Context alive. reopenDiskCache does nothing once
     * it has been collected.
     */
    private WeakReference<Context> contextRef;
    private String namespace;
    private String identifier;
    /**
     * Both caches stay null when the directory cannot be made or opening throws. The instance
     * methods that use them check for null first.
     */
    private DiskLruCache diskCache;
    private LruCache memoryCache;

    // Accessors used by the cache helper classes
    public static LruCache getMemoryCache(Storage storage) {
        return storage.memoryCache;
    }

    public static DiskLruCache getDiskCache(Storage storage) {
        return storage.diskCache;
    }

    public static ConcurrentHashMap getStorages() {
        return storages;
    }

    public static void reopen(Storage storage) {
        storage.reopenDiskCache();
    }

    /**
     * Returns null when context is null. Otherwise it returns one instance per key, e.g. "app" and
     * "data" give "app_data". The instance is registered even if its caches failed to open; load
     * then returns null and put does nothing.
     */
    public static Storage getInstance(Context context, String namespace, String identifier) {
        Storage storage = null;
        synchronized(storages) {
            if(context == null) {
            } else {
                String key = buildKey(namespace, identifier);
                storage = (Storage)storages.get(key);
                if(storage == null) {
                    synchronized(lock) {
                        // Repeats the lookup under lock before creating, so a key gets only one
                        // instance.
                        storage = (Storage)storages.get(buildKey(namespace, identifier));
                        if(storage == null) {
                            storage = new Storage(context, namespace, identifier);
                            storages.put(key, storage);
                        }
                    }
                }
            }

            return storage;
        }
    }

    /**
     * Opens a disk cache at <cacheDir>/<namespace or default>/<identifier> with app version 1, one
     * value per entry and a 10485760 limit, and a memory cache with the same limit. Failures are
     * logged and leave every field null.
     */
    private Storage(Context context, String namespace, String identifier) {
        try {
            String dir = ensureCacheDir(context.getCacheDir().getAbsolutePath(), namespace, identifier);
            if(!TextUtils.isEmpty(dir)) {
                this.contextRef = new WeakReference(context);
                this.namespace = namespace;
                this.identifier = identifier;
                this.diskCache = DiskLruCache.open(new File(dir), 1, 1, 10485760L);
                this.memoryCache = new MemoryLruCache(this, 10485760);
            } else {
                QLog.e("RequestHandler", 1, "[Storage] can not create dir");
            }
        } catch (Throwable e) {
            QLog.e("RequestHandler", 1, e);
        }

    }

    /**
     * Returns null when identifier is empty or mkdirs fails. An empty namespace becomes "default",
     * e.g. root /c, namespace "" and identifier "x" give /c/default/x.
     */
    private static String ensureCacheDir(String rootDir, String namespace, String identifier) {
        String dir = null;
        if(!TextUtils.isEmpty(identifier)) {
            dir = rootDir + "/" + (TextUtils.isEmpty(namespace)?"default":namespace) + "/" + identifier;
            File file = new File(dir);
            if(!file.exists() && !file.mkdirs()) {
                dir = null;
            } else {
                QLog.i("StoragePlugin", 1, "[Storage] getCacheDir: " + dir);
            }
        }

        return dir;
    }

    /**
     * Reopens the disk cache in the same directory. It does nothing if the Context was collected
     * or the directory cannot be ensured. If the open fails, the previous instance is kept.
     */
    private void reopenDiskCache() {
        if(this.contextRef != null && this.contextRef.get() != null) {
            String dir = ensureCacheDir(((Context)this.contextRef.get()).getCacheDir().getAbsolutePath(), this.namespace, this.identifier);
            if(!TextUtils.isEmpty(dir)) {
                this.contextRef = new WeakReference(this.contextRef.get());

                try {
                    this.diskCache = DiskLruCache.open(new File(dir), 1, 1, 10485760L);
                } catch (Throwable e) {
                    QLog.e("RequestHandler", 1, e);
                }
            }
        }

    }

    private static String buildKey(String namespace, String identifier) {
        return namespace + "_" + identifier;
    }

    /**
     * Returns the decoded array, or null when there is no memory cache, no entry in either cache,
     * or the stored value is empty. An empty memory value counts as a miss and goes to disk.
     */
    public String[] load(String key) {
        String value = null;
        String[] result = null;
        if(this.memoryCache != null) {
            value = (String)this.memoryCache.get(key);
            if(TextUtils.isEmpty(value) && this.diskCache != null) {
                try {
                    if(this.diskCache.isClosed()) {
                        this.reopenDiskCache();
                    }

                    // Reads the field again after a possible reopen, so the lookup uses the new
                    // instance.
                    DiskLruCache.Snapshot snapshot = this.diskCache.get(key);
                    if(snapshot != null) {
                        // Index 0 because the cache was opened with one value per entry.
                        value = snapshot.getString(0);
                        this.memoryCache.put(key, value);
                        // The memory budget is shared among all open storages
                        synchronized(storages) {
                            // With 4 storages registered, this cache is trimmed to 10485760/4 =
                            // 2621440 units.
                            this.memoryCache.trimToSize(10485760/((AbstractMap) storages).keySet().size());
                        }
                    }
                } catch (Throwable e) {
                    QLog.e("RequestHandler", 1, e);
                }
            }

            if(!TextUtils.isEmpty(value)) {
                result = Util.decode(value);
            }
        }

        return result;
    }

    /**
     * Returns at once; the arguments are handed to a LoadTask queued through ThreadManagerV2.
     */
    public void loadAsync(String key, String value, String type, StorageCallback callback) {
        ThreadManagerV2.excute(new LoadTask(this, value, type, key, callback), 16, (Object) null, true);
    }

    public void put(String key, String value, String type) {
        // Disk access is not allowed on the main thread
        if(Thread.currentThread().getName().equals(Looper.getMainLooper().getThread().getName())) {
            throw new IllegalStateException("ill thread access");
        } else {
            if(this.diskCache != null) {
                try {
                    // Encoding happens before any write. An empty encoding skips both caches.
                    String encoded = Util.encode(type, value);
                    if(!TextUtils.isEmpty(encoded)) {
                        DiskLruCache.Editor editor = this.diskCache.edit(key);
                        // If edit returns null, the disk write is skipped but memory is still
                        // updated below.
                        if(editor != null) {
                            editor.set(0, encoded);
                            editor.commit();
                        }

                        if(this.memoryCache != null) {
                            this.memoryCache.put(key, encoded);
                            synchronized(storages) {
                                // Same per-storage share as in load, computed from the current
                                // registry size.
                                this.memoryCache.trimToSize(10485760/((AbstractMap) storages).keySet().size());
                            }
                        }
                    }
                } catch (Throwable e) {
                    QLog.e("RequestHandler", 1, e);
                }
            }

        }
    }

    public long getSize() {
        // -1 means no disk cache was opened.
        long size = -1L;
        if(this.diskCache != null) {
            size = this.diskCache.size();
        }

        return size;
    }

    public long getCapacity() {
        // -1 means no disk cache was opened.
        long capacity = -1L;
        if(this.diskCache != null) {
            capacity = this.diskCache.getMaxSize();
        }

        return capacity;
    }

    public void remove(String key) {
        // Empty keys are ignored. Disk errors are logged, not thrown.
        if(!TextUtils.isEmpty(key)) {
            if(this.memoryCache != null) {
                this.memoryCache.remove(key);
            }

            if(this.diskCache != null) {
                try {
                    this.diskCache.remove(key);
                } catch (Throwable e) {
                    QLog.e("RequestHandler", 1, e);
                }
            }
        }

    }

    public void clear() {
        if(this.memoryCache != null) {
            // A size of 0 evicts every memory entry.
            this.memoryCache.trimToSize(0);
        }

        if(this.diskCache != null) {
            try {
                this.diskCache.evictAll();
            } catch (Throwable e) {
                QLog.e("RequestHandler", 1, e);
            }
        }

    }

    public Set getKeys() {
        // Returns null when there is no disk cache or it is closed. Unlike load, it does not
        // reopen it.
        return this.diskCache != null && !this.diskCache.isClosed()?this.diskCache.keys():null;
    }

    /**
     * Result interface that loadAsync passes on to its LoadTask.
     */
    public interface StorageCallback {
        void onSuccess(String key, String value);

        void onFailure(String key, String message);
    }

}
