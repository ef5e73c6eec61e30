package com.syteria.component.cache.file;

import android.content.Context;

import com.syteria.component.cache.CacheManager;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * One folder of cached files (images, audio), on the SD card when it is mounted, else in the app's
 * own storage. Each side keeps at most its capacity of files: the oldest go first.
 */
public class FileCacheService {
    private final Context context;
    private final String dir;
    private final int externalCapacity;
    private final int internalCapacity;

    public FileCacheService(Context context, String dir, int externalCapacity, int internalCapacity) {
        this.context = context.getApplicationContext();
        this.dir = dir;
        this.externalCapacity = externalCapacity;
        this.internalCapacity = internalCapacity;
    }

    /**
     * The file kept under this name (not created); with tryExternal, on the SD card when it is
     * mounted. Null when no folder can be had.
     */
    public File getFile(String name, boolean tryExternal) {
        String path = null;
        boolean external = tryExternal && CacheManager.isExternalAvailable();
        if (external) {
            path = CacheManager.getExternalCacheDir(context, dir);
        }
        if (path == null) {
            external = false;
            path = CacheManager.getInternalCacheDir(context, dir);
        }
        if (path == null) {
            return null;
        }
        trim(new File(path), external ? externalCapacity : internalCapacity);
        return new File(path, name);
    }

    /** Deletes the file kept under this name, on either side. */
    public void removeCachedFile(String name) {
        String external = CacheManager.getExternalCacheDir(context, dir);
        if (external != null) {
            new File(external, name).delete();
        }
        new File(CacheManager.getInternalCacheDir(context, dir), name).delete();
    }

    private static void trim(File folder, int capacity) {
        File[] files = folder.listFiles();
        if (capacity <= 0 || files == null || files.length < capacity) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i <= files.length - capacity; i++) {
            files[i].delete();
        }
    }
}
