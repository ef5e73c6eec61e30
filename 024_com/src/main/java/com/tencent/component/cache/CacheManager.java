/*
 * Acts as a static registry for the app's caches and resolves where their files go on disk. Blob
 * caches and file cache services are each created once per directory name and then reused. Every
 * file cache service shares one storage handler. The DB cache service stays null until initiateDb
 * is called. Directory lookups build paths under an external or internal root, creating a missing
 * subdirectory and first deleting any plain file that sits where it should be. clear wipes the
 * file roots, the DB cache and the image cache, then drops the stored version so that the next
 * initiateFile submits its init task again.
 */
package com.tencent.component.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.syteria.util.SDCardUtil;
import com.syteria.util.config.LocalConfig;
import com.tencent.component.cache.common.BlobCache;
import com.syteria.component.cache.database.DbCacheService;
import com.tencent.component.cache.file.FileCacheService;
import com.tencent.component.cache.file.FileStorageHandler;
import com.tencent.component.cache.image.ImageCacheService;
import com.tencent.component.compound.image.UrlKeyGenerator;
import com.tencent.component.thread.ThreadPool;
import com.syteria.component.util.AssertUtil;
import com.syteria.component.util.FileUtil;
import com.syteria.component.util.SecurityUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;


public class CacheManager {
    public static final String IMAGE_FILE_CACHE_NAME = "image";
    public static final String AUDIO_FILE_CACHE_NAME = "audio";
    public static final String TMP_FILE_CACHE_NAME = "tmp";

    /**
     * Capacities passed as the external and internal limits by the image, audio and tmp getters
     * below; FileCacheService decides what unit they count.
     */
    public static final int IMAGE_INTERNAL_CAPACITY = 800;
    public static final int IMAGE_EXTERNAL_CAPACITY = 3000;

    public static final int AUDIO_EXTERNAL_CAPACITY = 100;
    public static final int AUDIO_INTERNAL_CAPACITY = 100;

    public static final int TMP_EXTERNAL_CAPACITY = 500;
    public static final int TMP_INTERNAL_CAPACITY = 200;

    /**
     * LocalConfig key for the file-cache version. A missing key reads as -1, which never equals
     * FILE_VERSION, so the first initiateFile after install or after clear submits the init task.
     */
    private static final String CACHE_FILE_VERSION = "cache_file_version";
    private static final int FILE_VERSION = 1;

    // blob cache
    private static final String BLOB_DIR = "blob";
    /**
     * Maps a directory name to its BlobCache, guarded by locking the map itself. Entries are never
     * removed here.
     */
    private static final HashMap<String, BlobCache> sBlobCache = new HashMap<String, BlobCache>();

    // file cache
    public static final HashMap<String, FileCacheService> sFileCacheService =
            new HashMap<String, FileCacheService>();
    // db cache
    private static DbCacheService sDbCacheService = null;

    /**
     * One handler shared by every FileCacheService created through getFileCacheService.
     */
    private static final FileStorageHandler sStorageHandler = new FileStorageHandler(
            new StorageCallbackImpl());

    private CacheManager() {
    }

    /**
     * Capacities and version only take effect when the cache is first built, under <external
     * root>/blob/<dir>. Later calls get that same instance whatever values they pass. Returns null
     * when no external root exists or the constructor throws IOException. A failure is not stored
     * in the map, so the next call tries again.
     */
    public static BlobCache getBlobCache(Context context, String dir,
            int capacity, int diskCapacity, int version) {
        AssertUtil.assertTrue(!TextUtils.isEmpty(dir));

        BlobCache blobCache = null;
        synchronized (sBlobCache) {
            blobCache = sBlobCache.get(dir);
            if (blobCache == null) {
                String cacheDir = getExternalCacheDir(context, BLOB_DIR);
                if (cacheDir != null) {
                    try {
                        final String path = cacheDir + File.separator + dir;
                        blobCache = new BlobCache(path, capacity, diskCapacity, false, version);
                        sBlobCache.put(dir, blobCache);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return blobCache;
    }

    public static ImageCacheService getImageCacheService(Context context) {
        return ImageCacheService.getInstance(context);
    }

    /**
     * Being synchronized keeps two concurrent callers from both seeing the old version and
     * submitting two tasks. The version is saved before the task is submitted, so a task that
     * later fails is not resubmitted on the next call.
     */
    public synchronized static void initiateFile(Context context) {
        context = context.getApplicationContext();
        //check if the version of file cache has changed
        int version = LocalConfig.getInt(CACHE_FILE_VERSION, -1);
        if (version != FILE_VERSION) {
            LocalConfig.putInt(CACHE_FILE_VERSION, FILE_VERSION);
            ThreadPool.getInstance().submit(new CacheFileInitTask(context));
        }
    }

    /**
     * Deletes four roots: the external plain and asset roots and the internal plain and asset
     * roots, e.g. <cacheDir>/qzone and <filesDir>/qzone internally.
     */
    public static void clearFiles(Context context) {
        String pathExternal = getExternalCacheDir(context, false);
        if (pathExternal != null) {
            FileUtil.delete(pathExternal, true);
        }

        pathExternal = getExternalCacheDir(context, true);
        if (pathExternal != null) {
            FileUtil.delete(pathExternal, true);
        }

        String pathInternal = getInternalCacheDir(context, false);
        if (pathInternal != null) {
            FileUtil.delete(pathInternal, true);
        }

        pathInternal = getInternalCacheDir(context, true);
        if (pathInternal != null) {
            FileUtil.delete(pathInternal, true);
        }
    }

    /**
     * Only the non-asset image subdirectory on both storages is removed. The lookups create that
     * directory first if it is missing, just before it is deleted.
     */
    public static void clearImageFiles(Context context) {
        String pathExternal = getExternalCacheDir(context, IMAGE_FILE_CACHE_NAME, false);
        if (pathExternal != null) {
            FileUtil.delete(pathExternal, true);
        }

        String pathInternal = getInternalCacheDir(context, IMAGE_FILE_CACHE_NAME, false);
        if (pathInternal != null) {
            FileUtil.delete(pathInternal, true);
        }
    }

    public static FileCacheService getFileCacheService(Context context, String dir, int externalCapacity) {
        return getFileCacheService(context, dir, externalCapacity, 0);
    }

    public static FileCacheService getFileCacheService(Context context, String dir, int externalCapacity,
            int internalCapacity) {
        return getFileCacheService(context, dir, externalCapacity, internalCapacity, false);
    }

    /**
     * As with blob caches, the first caller's capacities and assetEnable fix the service for that
     * dir. The rest of the process gets the stored instance.
     */
    public static FileCacheService getFileCacheService(Context context, String dir, int externalCapacity,
            int internalCapacity, boolean assetEnable) {
        AssertUtil.assertTrue(!TextUtils.isEmpty(dir));

        FileCacheService service = null;
        synchronized (sFileCacheService) {
            service = sFileCacheService.get(dir);
            if (service == null) {
                service = new FileCacheService(context, dir, externalCapacity, internalCapacity, assetEnable);
                service.setStorageHandler(sStorageHandler);
                sFileCacheService.put(dir, service);
            }
        }
        return service;
    }

    public static FileCacheService getImageFileCacheService(Context context) {
        return getFileCacheService(context, IMAGE_FILE_CACHE_NAME, IMAGE_EXTERNAL_CAPACITY, IMAGE_INTERNAL_CAPACITY);
    }

    public static FileCacheService getAudioFileCacheService(Context context) {
        return getFileCacheService(context, AUDIO_FILE_CACHE_NAME, AUDIO_EXTERNAL_CAPACITY, AUDIO_INTERNAL_CAPACITY);
    }

    public static FileCacheService getTmpFileCacheService(Context context) {
        return getFileCacheService(context, TMP_FILE_CACHE_NAME, TMP_EXTERNAL_CAPACITY, TMP_INTERNAL_CAPACITY);
    }

    public static void initiateDb(Context context) {
        sDbCacheService = DbCacheService.getInstance(context);
    }

    /**
     * Returns null until initiateDb has run, which is why clear checks for null.
     */
    public static DbCacheService getDbCacheService() {
        return sDbCacheService;
    }

    public static synchronized void clear(Context context) {
        clear(context, 0);
    }

    /**
     * Runs in a fixed order: files, then the DB cache with the given timeout, then the in-memory
     * image cache, then the version key. The no-timeout overload passes 0, and DbCacheService
     * decides what 0 means.
     */
    public static synchronized void clear(Context context, long timeout) {
        clearFiles(context);

        DbCacheService cacheService = getDbCacheService();
        if (cacheService != null) {
            cacheService.clear(timeout);
        }

        getImageCacheService(context).clear();

        LocalConfig.remove(CACHE_FILE_VERSION);
    }

    public static String getExternalCacheDir(Context context, String dirName) {
        return getExternalCacheDir(context, dirName, false);
    }

    /**
     * Returns null only when the external root is unavailable. An empty dirName returns the root
     * without touching the disk. The mkdirs result is not checked, so a path is returned even if
     * creation failed. Locking CacheManager.class shares the monitor of the synchronized static
     * methods such as initiateFile and clear.
     */
    public static String getExternalCacheDir(Context context, String dirName, boolean asset) {
        String rootPath = getExternalCacheDir(context, asset);
        if (rootPath == null) {
            return null;
        }

        if (TextUtils.isEmpty(dirName)) {
            return rootPath;
        }

        File dir = new File(rootPath + File.separator + dirName);
        synchronized (CacheManager.class) {
            // check if the file is not a directory, delete it
            if (dir.isFile()) {
                FileUtil.delete(dir);
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir.getAbsolutePath();
    }

    /**
     * A non-asset request uses CacheDirProvider's default directory. An asset request asks it for
     * its "cache" directory.
     */
    private static String getExternalCacheDir(Context context, boolean asset) {
        File dir;
        if (!asset) {
            dir = CacheDirProvider.getDir(context);
        } else {
            dir = CacheDirProvider.getDir(context, "cache");
        }

        if (dir == null) {
            return null;
        }

        return dir.getAbsolutePath();
    }

    public static String getInternalCacheDir(Context context, String dirName) {
        return getInternalCacheDir(context, dirName, false);
    }

    /**
     * Unlike the external version, this never returns null and checks and creates the directory
     * without a lock.
     */
    public static String getInternalCacheDir(Context context, String dirName, boolean asset) {
        String rootPath = getInternalCacheDir(context, asset);

        if (TextUtils.isEmpty(dirName)) {
            return rootPath;
        }

        File dir = new File(rootPath + File.separator + dirName);
        // check if the file is not a directory, delete it
        if (dir.isFile()) {
            FileUtil.delete(dir);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Both branches add a "qzone" subfolder. Non-asset paths sit under the context's cache dir and
     * asset paths under its files dir, e.g. <filesDir>/qzone.
     */
    private static String getInternalCacheDir(Context context, boolean asset) {
        File dir;
        if (!asset) {
            dir = context.getCacheDir();
            return dir.getAbsolutePath() + File.separator + "qzone";
        } else {
            dir = context.getFilesDir();
            return dir.getAbsolutePath() + File.separator + "qzone";
        }
    }

    /**
     * A plain string prefix test against the primary external storage path. A null path gives
     * false.
     */
    public static boolean isExternal(String filePath) {
        boolean result = false;

        File external = Environment.getExternalStorageDirectory();
        String externalCard = external.getAbsolutePath();
        result = filePath != null && filePath.startsWith(externalCard);

        return result;
    }

    public static boolean isExternalAvailable() {
        return SDCardUtil.isSDCardMounted();
    }

    /**
     * Only builds a path and does not check that the file exists. Returns null for an empty key or
     * when external storage is mounted but its cache root cannot be resolved.
     */
    public static String getImageFilePath(Context context, String resourceKey) {
        if (TextUtils.isEmpty(resourceKey)) {
            return null;
        }
        final String cacheKey = UrlKeyGenerator.GENERATOR_DESPITE_DOMAIN_HASH.generate(resourceKey);

        final String name;
        // If the generator yields an empty key, the raw resourceKey is encrypted instead, so some
        // file name always results.
        if (!TextUtils.isEmpty(cacheKey)) {
            name = SecurityUtil.encrypt(cacheKey);
        } else {
            name = SecurityUtil.encrypt(resourceKey);
        }
        // Storage is chosen by whether the SD card is mounted at call time. The same key can
        // therefore map to different files if mount state changes between writing and reading.
        final boolean external = CacheManager.isExternalAvailable();
        String did;
        if (external) {
            did = CacheManager.getExternalCacheDir(context, IMAGE_FILE_CACHE_NAME);
        } else {
            did = CacheManager.getInternalCacheDir(context, IMAGE_FILE_CACHE_NAME);
        }

        // Only the external branch can give null, because the internal lookup always returns a
        // path.
        if (did == null) return null;

        final String path = did + File.separator + name;
        return path;
    }
}
