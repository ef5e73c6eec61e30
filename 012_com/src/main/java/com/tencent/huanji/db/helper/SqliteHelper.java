/*
 * Opens a SQLite database and builds or migrates its schema from a list of table classes that a
 * subclass supplies. Each table class is created by reflection and asked for its create SQL, table
 * name or upgrade steps, so create, upgrade, drop and row clearing all walk the same list in the
 * same order. Open calls sleep in 10 ms steps while another thread holds the database lock, and
 * the wrapper getters retry once on failure. After opening, the stored version is compared with
 * getDbVersion() to decide whether to migrate.
 */
package com.tencent.huanji.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.tencent.huanji.db.table.IBaseTable;

public abstract class SqliteHelper extends SQLiteOpenHelper
{
    public static final String TAG = SqliteHelper.class.getSimpleName();

    /**
     * Target schema version; onOpen compares the stored version against this value, not against
     * the version given to the constructor.
     */
    public abstract int getDbVersion();

    /**
     * Every class here is cast to IBaseTable and built with newInstance(), so each needs an
     * accessible no-argument constructor; the array order is the order in which tables are
     * created, migrated, dropped and cleared.
     */
    public abstract Class[] getTableClasses();

    public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    // Waits until no other thread holds the database lock before handing it out.
    @Override
    @Deprecated
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase(); 
        // Spins in 10 ms steps until the lock is free; a lock held by the calling thread does not
        // make it wait.
        while(!db.isDbLockedByCurrentThread() && db.isDbLockedByOtherThreads())
        {
           android.os.SystemClock.sleep(10);
        }
        return db;
   }

   @Override
   @Deprecated
   public synchronized SQLiteDatabase getReadableDatabase() {           
           SQLiteDatabase db = super.getReadableDatabase();
           while(!db.isDbLockedByCurrentThread() && db.isDbLockedByOtherThreads())
           {
                android.os.SystemClock.sleep(10);
           }
           return  db;
   }

    /**
     * If both attempts throw, a wrapper is still returned, but it holds a null database, so
     * callers get an object even when opening failed.
     */
    public synchronized SQLiteDatabaseWrapper getWritableWrapper() {
        SQLiteDatabase db = null;
        try {
            db = openWritableDatabase();
        } catch (Throwable e) {
            e.printStackTrace();
            // retry once after a short pause
            SystemClock.sleep(10);
            try {
                db = openWritableDatabase();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
        return new SQLiteDatabaseWrapper(db);
    }
    
    /**
     * Waits on the lock like getWritableDatabase, but this method is not synchronized itself;
     * getWritableWrapper holds the monitor when it calls it.
     */
    public SQLiteDatabase openWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        while (!db.isDbLockedByCurrentThread() && db.isDbLockedByOtherThreads()) {
            SystemClock.sleep(10);
        }
        return db;
    }

    /**
     * Mirrors getWritableWrapper, including returning a wrapper around null after two failed
     * opens.
     */
    public synchronized SQLiteDatabaseWrapper getReadableWrapper() {
        SQLiteDatabase db = null;
        try {
            db = openReadableDatabase();
        } catch (Throwable e) {
            e.printStackTrace();
            // retry once after a short pause
            SystemClock.sleep(10);
            try {
                db = openReadableDatabase();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
        return new SQLiteDatabaseWrapper(db);
    }

    public SQLiteDatabase openReadableDatabase() {
        SQLiteDatabase db = super.getReadableDatabase();
        while (!db.isDbLockedByCurrentThread() && db.isDbLockedByOtherThreads()) {
            SystemClock.sleep(10);
        }
        return db;
    }

    @Override
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);
        // A stored version of 0 is skipped, so neither an upgrade nor a downgrade runs for it
        // here.
        int version = db.getVersion();
        if ((version != 0) && (version < getDbVersion())) {
            onUpgrade(db, version, getDbVersion());
        }else if((version != 0) && (version > getDbVersion())) {
            onDowngrade(db, version, getDbVersion());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        createTables(db);
    }

    /**
     * Walks one version at a time: going from 3 to 5 runs the 3→4 step for every table, then the
     * 4→5 step. Within a step, each table gets its onUpgrade hook, then its upgrade statements in
     * array order, then onDowngrade with the same version pair. Any exception is rethrown as a
     * RuntimeException, which stops the rest of the migration.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        int version = oldVersion;
        while (version < newVersion)
        {
            for (Class cls : getTableClasses()) {
                try
                {
                    IBaseTable table = (IBaseTable)cls.newInstance();
                    table.onUpgrade(version, version + 1, db);

                    String[] upgradeSqls = table.getUpgradeSql(version, version + 1);
                    // A null array means the table has no SQL for this step.
                    if (upgradeSqls != null)
                    {
                        int i = 0;
                        while (i < upgradeSqls.length)
                        {
                            db.execSQL(upgradeSqls[i]);
                            i++;
                        }
                    }
                    table.onDowngrade(version, version + 1, db);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
            version++;
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldversion, int nowVersion)
    {
        // A downgrade drops the tables and then runs the create SQL, so the schema is rebuilt.
        dropAllTables(db);
        createTables(db);
    }

    /**
     * A table whose class cannot be created is logged and left in place, and the loop goes on with
     * the rest.
     */
    private void dropAllTables(SQLiteDatabase db)
    {
        for (Class cls : getTableClasses()) {
            try
            {
                IBaseTable table = (IBaseTable)cls.newInstance();
                db.execSQL("DROP TABLE IF EXISTS " + table.getTableName());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void createTables(SQLiteDatabase db)
    {
        Class[] classes = getTableClasses();
        int i = classes.length;
        for (int j = 0; j < i; j++)
        {
            Class cls = classes[j];
            String sql = null;
            try
            {
                IBaseTable table = (IBaseTable)cls.newInstance();
                sql = table.getCreateSql();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Null or empty create SQL, which includes the case where the class could not be
            // created, means nothing runs for that table.
            if ((sql != null) && (sql.length() > 0)) {
                db.execSQL(sql);
            }
        }
    }

    /**
     * Passing null as the where clause deletes every row, so the tables and their schema stay and
     * only their contents are cleared; a failure on one table is logged and skipped.
     */
    public void dropTables(SQLiteDatabase db)
    {
        Class[] classes = getTableClasses();
        int i = classes.length;
        for (int j = 0; j < i; j++)
        {
            Class cls = classes[j];
            try
            {
                IBaseTable table = (IBaseTable)cls.newInstance();
                db.delete(table.getTableName(), null, null);
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
        }
    }
}
