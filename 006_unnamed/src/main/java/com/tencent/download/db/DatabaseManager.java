/*
 * Keeps one shared writable SQLite database, opened through DBHelper with the SDK context, and
 * passes task record operations on to TaskTable. getInstance creates the single manager, whose
 * constructor opens the database; getDatabase tries to open it again if the first attempt left it
 * null. The task methods are synchronized on the manager, so inserts, updates, deletes and queries
 * made through it run one at a time.
 */
package com.tencent.download.db;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.download.DownloadSDK;
import com.tencent.download.core.DownloadInfo;
import com.tencent.download.db.table.TaskTable;

public class DatabaseManager {
    private static final String TAG = DatabaseManager.class.getName();

    private static DatabaseManager instance = null;

    private static Object lock = new Object();
    private DBHelper dbHelper = null;


    private SQLiteDatabase database = null;
    private DatabaseManager() {
        openDatabase();
    }

    /**
     * The helper is created only once. If getWritableDatabase throws, database stays null, so a
     * later getDatabase call can try again.
     */
    private void openDatabase() {
        if (dbHelper == null) {
            dbHelper = new DBHelper(DownloadSDK.getContext());
        }
        if (database == null) {
            try {
                database = dbHelper.getWritableDatabase();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating a manager.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public SQLiteDatabase getDatabase()
    {
        if ( database == null )
        {
            openDatabase();
        }

        // If openDatabase failed again, database is still null here and is returned as null.
        if( database != null && !database.isOpen())
        {
            // A database that reports itself closed is handed to the helper's onOpen while holding
            // the helper's monitor, and the same object is then returned.
            synchronized ( dbHelper )
            {
                dbHelper.onOpen( database );
            }
        }

        return database;

    }


    /**
     * 插入一条下载信息记录
     */
    public synchronized boolean insertTask(DownloadInfo tasklog)
    {

        return TaskTable.insert(tasklog);

    }

    /**
     * 判断表存不存在
     */
    public synchronized  boolean isTableReady()
    {
        // The table counts as ready only if it exists and also passes TaskTable's validity check;
        // the && skips that check when the table is missing.
        return TaskTable.tableExists() && TaskTable.isTableValid();
    }

    /**
     * 更新下载信息记录
     */
    public synchronized boolean updateTask(DownloadInfo tasklog)
    {

        return TaskTable.update(tasklog);

    }

    /**
     * 删除下载信息记录
     */
    public synchronized boolean deleteTask(String strKey)
    {
        return TaskTable.delete(strKey);
    }


    public synchronized DownloadInfo[] getAllTasks()
    {
        return TaskTable.queryAll();
    }
}
