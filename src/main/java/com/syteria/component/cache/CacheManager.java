package com.syteria.component.cache;

import android.content.Context;
import android.os.Environment;

import com.syteria.component.cache.database.DbCacheService;
import com.tencent.common.app.BaseApplicationImpl;

/** Entry to the zone's caches: the database cache that the business services keep their data in. */
public class CacheManager {
    private static DbCacheService dbCacheService;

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
}
