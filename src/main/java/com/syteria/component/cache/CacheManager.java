package com.syteria.component.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.syteria.business.CommonTaskThread;
import com.syteria.component.cache.database.DbCacheService;
import com.syteria.component.cache.file.FileCacheService;
import com.syteria.component.util.FileUtil;
import com.syteria.util.config.LocalConfig;
import com.tencent.common.app.BaseApplicationImpl;

import java.io.File;
import java.util.HashMap;

/**
 * Entry to the zone's caches: the database cache that the business services keep their data in,
 * and the file caches (images, audio) under the app's cache folders.
 */
public class CacheManager {
    public static final String IMAGE_FILE_CACHE_NAME = "image";
    public static final String AUDIO_FILE_CACHE_NAME = "audio";
    private static final String CACHE_FILE_VERSION = "cache_file_version";
    private static final int FILE_VERSION = 1;

    private static DbCacheService dbCacheService;
    private static final HashMap<String, FileCacheService> fileCacheServices = new HashMap<String, FileCacheService>();

    /** Opens the cache database in the given application's files; the app does this as it starts. */
    public static synchronized void initiateDb(Context context) {
        dbCacheService = new DbCacheService(context.getApplicationContext());
    }

    public static synchronized DbCacheService getDbCacheService() {
        if (dbCacheService == null) {
            initiateDb(BaseApplicationImpl.getContext());
        }
        return dbCacheService;
    }

    public static boolean isExternalAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Readies the file caches: when the stored file-cache version is not this one, the files kept
     * under the old layout are deleted on the common task thread.
     */
    public static synchronized void initiateFile(Context context) {
        final Context appContext = context.getApplicationContext();
        if (LocalConfig.getInt(CACHE_FILE_VERSION, -1) != FILE_VERSION) {
            LocalConfig.putInt(CACHE_FILE_VERSION, FILE_VERSION);
            CommonTaskThread.post(new Runnable() {
                @Override
                public void run() {
                    clearFiles(appContext);
                }
            });
        }
    }

    /** Deletes every cached file, on the SD card and in the app's storage. */
    public static void clearFiles(Context context) {
        for (boolean asset : new boolean[] {false, true}) {
            File external = getExternalRoot(context, asset);
            if (external != null) {
                FileUtil.delete(external.getAbsolutePath(), true);
            }
            FileUtil.delete(getInternalRoot(context, asset), true);
        }
    }

    public static FileCacheService getFileCacheService(Context context, String dir, int externalCapacity,
            int internalCapacity) {
        synchronized (fileCacheServices) {
            FileCacheService service = fileCacheServices.get(dir);
            if (service == null) {
                service = new FileCacheService(context, dir, externalCapacity, internalCapacity);
                fileCacheServices.put(dir, service);
            }
            return service;
        }
    }

    public static FileCacheService getImageFileCacheService(Context context) {
        return getFileCacheService(context, IMAGE_FILE_CACHE_NAME, 3000, 800);
    }

    public static FileCacheService getAudioFileCacheService(Context context) {
        return getFileCacheService(context, AUDIO_FILE_CACHE_NAME, 100, 100);
    }

    /** The named folder under the SD card's cache root, made if needed; null when it is not mounted. */
    public static String getExternalCacheDir(Context context, String dirName) {
        File root = isExternalAvailable() ? getExternalRoot(context, false) : null;
        return root == null ? null : makeDir(root.getAbsolutePath(), dirName);
    }

    /** The image cache folder: on the SD card when it is mounted, else in the app's cache root. */
    public static String getImageCacheDir(Context context) {
        String dir = getExternalCacheDir(context, IMAGE_FILE_CACHE_NAME);
        return dir != null ? dir : getInternalCacheDir(context, IMAGE_FILE_CACHE_NAME);
    }

    public static String getInternalCacheDir(Context context, String dirName) {
        return getInternalCacheDir(context, dirName, false);
    }

    /** The named folder under the app's "qzone" cache root (its files root for assets), made if needed. */
    public static String getInternalCacheDir(Context context, String dirName, boolean asset) {
        return makeDir(getInternalRoot(context, asset), dirName);
    }

    private static File getExternalRoot(Context context, boolean asset) {
        File root = context.getExternalCacheDir();
        return root == null || !asset ? root : new File(root, "cache");
    }

    private static String getInternalRoot(Context context, boolean asset) {
        File root = asset ? context.getFilesDir() : context.getCacheDir();
        return root.getAbsolutePath() + File.separator + "qzone";
    }

    private static String makeDir(String rootPath, String dirName) {
        if (TextUtils.isEmpty(dirName)) {
            return rootPath;
        }
        File dir = new File(rootPath, dirName);
        synchronized (CacheManager.class) {
            if (dir.isFile()) {
                dir.delete();
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir.getAbsolutePath();
    }
}
