/*
 * Keeps one SQLiteOpenHelper per account number (uin), cached in a static map, and manages its
 * lifetime for a cache store. A schema version change is not migrated. onUpgrade only flags the
 * file, and the overridden getWritableDatabase then deletes and reopens it, so the tables come
 * back empty. Session start and end calls are counted by ID, and the helper closes itself once the
 * last session ends. Observers sit in a list with its own lock and are copied before each
 * iteration, so the loop runs without holding it.
 */
package com.tencent.component.cache.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syteria.business.cache.Sessional;
import com.syteria.component.util.SecurityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class CacheDatabase extends SQLiteOpenHelper implements Sessional {

    /**
     * CacheDatabase数据库升级时直接删除DB，也就等同清空了Cache
     */
    private static final int DATABASE_VERSION = 49;

    /**
     * Name handed to the helper and reused by deleteDatabaseFile, so the deleted file is the one
     * the helper opens.
     */
    private String databaseName;
    private ArrayList observers = new ArrayList();

    /**
     * Private: instances come only from getInstance, which keeps one per uin.
     */
    private CacheDatabase(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
        databaseName = name;
        this.context = context;
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    // overrides
    // ///////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(SQLiteDatabase db) {
        ArrayList observers = null;
        synchronized (this.observers) {
            if (this.observers.size() > 0) {
                observers = new ArrayList();
                observers.addAll(this.observers);
            }
        }

        if (observers != null) {
            for (Object obj : observers) {
            }
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs inside super.getWritableDatabase when the stored version is lower than
        // DATABASE_VERSION. With deleteOnUpgrade set, it only flags pendingDelete, and the same
        // getWritableDatabase call acts on that flag once the open returns.
        if (deleteOnUpgrade)
            markForReset();
        else
            notifyReset();
    }

    @Override
    protected void finalize() throws Throwable {
        this.close();
        super.finalize();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        try {
            db = super.getWritableDatabase();
            // The outer check skips the lock on normal opens. The inner check under the lock
            // ensures that only one thread deletes and reopens.
            if (deleteOnUpgrade && pendingDelete) {
                synchronized (this) {
                    if (pendingDelete) {
                        pendingDelete = false;
                        // Deleting the file and opening again makes the helper build a fresh
                        // database through onCreate at the current version.
                        deleteDatabaseFile();
                        db.close();
                        db = super.getWritableDatabase();
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed. The caller then gets null if the first open failed, or else
            // the handle obtained before the failure.
            e.printStackTrace();
        }
        return db;
    }

    @Override
    public final void onSessionStart(int sessionId) {
        synchronized (this) {
            // Set.add returns false for an ID that is already open, so starting the same session
            // twice counts once.
            if (openIds.add(sessionId)) {
                openCount++;
            }
        }
    }

    @Override
    public final void onSessionEnd(int sessionId) {
        boolean idle = false;
        synchronized (this) {
            // Only a known ID decrements the count. For example, start 1, start 2, end 1, end 1
            // leaves a count of 1, and end 2 brings it to 0.
            if (openIds.remove(sessionId) && --openCount == 0) {
                idle = true;
            }
        }
        // close once the last open session has ended
        if (idle && closeWhenIdle) {
            // close runs outside the lock; a later getWritableDatabase opens the file again.
            close();
        }
    }

    private void addObserver(CacheDatabase$DatabaseObserver observer) {
        if (observer != null) {
            synchronized (this.observers) {
                if (!this.observers.contains(observer)) {
                    this.observers.add(observer);
                }
            }
        }
    }

    private void removeObserver(CacheDatabase$DatabaseObserver observer) {
        if (observer != null) {
            synchronized (this.observers) {
                this.observers.remove(observer);
            }
        }
    }

    private void setDeleteOnUpgrade(boolean deleteOnUpgrade) {
        this.deleteOnUpgrade = deleteOnUpgrade;
    }

    private void setCloseWhenIdle(boolean closeWhenIdle) {
        this.closeWhenIdle = closeWhenIdle;
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    // private
    // ///////////////////////////////////////////////////////////////////////////////////

    private HashSet openIds = new HashSet();
    private int openCount = 0;
    private Context context = null;
    private boolean deleteOnUpgrade = true;
    private boolean pendingDelete = false;
    private boolean closeWhenIdle = true;

    /**
     * Rechecks deleteOnUpgrade because setDeleteOnUpgrade can change it. The deletion itself waits
     * for the next getWritableDatabase.
     */
    private void markForReset() {
        if (deleteOnUpgrade) {
            synchronized (this) {
                pendingDelete = true;
            }
        } else {
            notifyReset();
        }
    }

    private void deleteDatabaseFile() {
        context.deleteDatabase(databaseName);
    }

    private void notifyOpened() {
        // The snapshot is taken under the list lock and stays null when no observers are
        // registered.
        ArrayList observers = null;
        synchronized (this.observers) {
            if (this.observers.size() > 0) {
                observers = new ArrayList();
                observers.addAll(this.observers);
            }
        }
        if (observers != null) {
            for (Object obj : observers) {
            }
        }
    }

    private void notifyReset() {
        ArrayList observers = null;
        synchronized (this.observers) {
            if (this.observers.size() > 0) {
                observers = new ArrayList();
                observers.addAll(this.observers);
            }
        }
        if (observers != null) {
            for (Object obj : observers) {
            }
        }
    }

    private static HashMap sInstanceMap = new HashMap();

    /**
     * A seed that starts with the path separator is used as an absolute path. Any other seed, e.g.
     * "a.db", becomes "<cache dir>/a.db". An empty seed throws from charAt(0).
     */
    private static String generateDatabaseName(Context context, String databaseNameSeed) {
        String databaseName;
        if (databaseNameSeed.charAt(0) == File.separatorChar) {
            databaseName = databaseNameSeed;
        } else {
            File file = new File(context.getCacheDir(), databaseNameSeed);
            databaseName = file.getAbsolutePath();
        }
        return databaseName;
    }

    /**
     * The class-level lock stops two callers from creating two helpers for the same uin. The
     * context from the first call is the one kept, and later contexts are ignored.
     */
    public static synchronized CacheDatabase getInstance(Context context, long uin) {
        CacheDatabase instance = (CacheDatabase) sInstanceMap.get(uin);
        if (instance == null) {
            // The file name is derived from the uin string by SecurityUtil.encrypt rather than
            // being the raw number.
            String databaseName = SecurityUtil.encrypt(String.valueOf(uin));
            instance = new CacheDatabase(context, databaseName);
            sInstanceMap.put(uin, instance);
        }
        return instance;
    }

}
