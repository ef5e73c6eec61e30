package com.syteria.component.cache.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The zone's cache database: hands out one DbCacheManager per data class, account and table
 * name, and closes or empties them all (on logout). The data class gives its columns through its
 * public static DB_CREATOR field.
 */
public class DbCacheService {
    private static final String DB_NAME = "qzone_db_cache.db";

    private final SQLiteOpenHelper helper;
    private final HashMap<String, DbCacheManager> managers = new HashMap<String, DbCacheManager>();

    private static DbCacheService instance;

    /** The service of the app's cache database, made on the first call. */
    public static synchronized DbCacheService getInstance(Context context) {
        if (instance == null) {
            instance = new DbCacheService(context);
        }
        return instance;
    }

    public DbCacheService(Context context) {
        this.helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS table_versions (name TEXT PRIMARY KEY, version INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized DbCacheManager getCacheManager(Class<? extends DbCacheData> dataClass, long uin, String tableName) {
        String key = dataClass.getName() + "/" + uin + "/" + tableName;
        DbCacheManager manager = this.managers.get(key);
        if (manager == null) {
            manager = new DbCacheManager(this, this.helper.getWritableDatabase(), creatorOf(dataClass), uin, tableName);
            this.managers.put(key, manager);
        }
        return manager;
    }

    public DbCacheManager getDbCacheManager(Class<? extends DbCacheData> dataClass, long uin, String tableName) {
        return getCacheManager(dataClass, uin, tableName);
    }

    /** Every row of the account's table of that data class, or null when it holds none. */
    @SuppressWarnings("unchecked")
    public <T extends DbCacheData> java.util.List<T> queryCache(Class<T> dataClass, long uin, String tableName) {
        DbCacheManager manager = getCacheManager(dataClass, uin, tableName);
        int count = manager.getCount();
        if (count <= 0) {
            return null;
        }
        ArrayList<T> rows = new ArrayList<T>(count);
        for (int i = 0; i < count; i++) {
            DbCacheData row = manager.getData(i);
            if (row != null) {
                rows.add((T) row);
            }
        }
        return rows;
    }

    private static DbCacheData$DbCreator<?> creatorOf(Class<?> dataClass) {
        try {
            return (DbCacheData$DbCreator<?>) dataClass.getField("DB_CREATOR").get(null);
        } catch (Exception e) {
            throw new IllegalArgumentException(dataClass.getName() + " has no DB_CREATOR", e);
        }
    }

    synchronized void remove(DbCacheManager manager) {
        this.managers.values().remove(manager);
    }

    public void closeAll() {
        ArrayList<DbCacheManager> open;
        synchronized (this) {
            open = new ArrayList<DbCacheManager>(this.managers.values());
        }
        for (DbCacheManager manager : open) {
            manager.close();
        }
    }

    /** As clear(): the tables are emptied at once, so there is no wait that timeout could bound. */
    public void clear(long timeout) {
        clear();
    }

    /** Empties every table handed out so far and closes their managers (logout). */
    public void clear() {
        ArrayList<DbCacheManager> open;
        synchronized (this) {
            open = new ArrayList<DbCacheManager>(this.managers.values());
        }
        for (DbCacheManager manager : open) {
            manager.clearData();
            manager.close();
        }
    }
}
