/*
 * Keeps the list of table schemas and their versions, derives the database version from them, and
 * applies that list to a SQLite database. The static block records each table's version by name
 * and folds it into versionSum, which sets DB_VERSION. Changing a table's version therefore
 * changes the database version and sends DBHelper down its upgrade or downgrade path.
 * upgradeTables compares the versions stored in the version table with the current ones and drops
 * tables whose stored version differs or that are no longer listed; DBHelper then recreates them.
 */
package com.tencent.download.db;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.download.db.table.TaskTable;
import com.tencent.download.db.table.VersionTable;
import com.tencent.download.log.DownloadLogger;

import java.util.HashMap;
import java.util.Iterator;

public class TableManager {

    private static final String TAG = TableManager.class.getName();
    protected static final TaskTable taskTable = new TaskTable();

    private static final TableSchema[] tables = {
            taskTable,
    };

    private static HashMap tableVersions = new HashMap();
    /**
     * Example: this starts at 101. With only the task table at version 3, the static block adds 3
     * + 1, giving 105, and DB_VERSION becomes 100105.
     */
    private static int versionSum = 100 + 1;

    private TableManager() {
    }

    static {
        int i = 0 ;
        // 生成tableVersions
        for (; i < tables.length; i++) {
            versionSum += (tables[i].getVersion() + 1);
            tableVersions.put(tables[i].getTableName(), tables[i].getVersion());
        }
    }

    /**
     * Static initializers run in textual order, so this sees versionSum after the static block
     * above has finished summing.
     */
    public static final int DB_VERSION = 100000 + versionSum;

    private static HashMap getTableVersions(SQLiteDatabase db) {
        return VersionTable.queryVersions(db);
    }

    public static TableManager instance = null;


    public static void createTables(SQLiteDatabase db) {

        // The version table is created first and its rows are replaced with the current versions
        // before the schema tables are created.
        db.execSQL(new VersionTable().getCreateSql());


        VersionTable.clearVersions(db);
        VersionTable.saveVersions(tableVersions, db);

        for( int i =0; i < tables.length; ++i )
        {
            db.execSQL(tables[i].getCreateSql());

        }

    }



    public static void dropTables(final SQLiteDatabase db) {
        for( int i =0; i < tables.length; ++i )
        {
            db.execSQL("drop table if exists " + tables[i].getTableName());

        }
    }

    public static void upgradeTables(final SQLiteDatabase db, boolean upgrade) {
        // get tables versions from db
        HashMap dbTableVersions = getTableVersions(db);
        // some table must be updated
        if (dbTableVersions != null && dbTableVersions.size() > 0) {

            Iterator iter = dbTableVersions.keySet().iterator();
            // compare version first
            while (iter.hasNext()) {
                String tableName = (String)iter.next();
                int tableVersion = (Integer)dbTableVersions.get(tableName);

                if (tableVersions.containsKey(tableName)) {
                    // tableExist
                    if (tableVersion != (Integer)tableVersions.get(tableName)) {
                        // version not equals, delete table
                        db.execSQL("drop table if exists " + tableName);
                        DownloadLogger.log(TAG, "delete table:" + tableName);
                    }
                }
                else {
                    // table not exist
                    db.execSQL("drop table if exists " + tableName);
                    DownloadLogger.log(TAG, "delete table:" + tableName);
                }

            }

        } else {
            // dbTableVersions.size() == 0 , dont have any table,delete all

            dropTables(db );
        }

        // Stored versions are replaced by the current ones whichever branch ran, so the next
        // comparison finds them matching.
        VersionTable.clearVersions(db);
        VersionTable.saveVersions(tableVersions, db);
    }


}
