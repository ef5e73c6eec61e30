/*
 * Keeps statistics records in the SQLite table st_log_table through a lazily created singleton.
 * Every method fetches the writable database from StatDbHelper on each call. Rows are identified
 * by their AUTOINCREMENT _id, which load returns so that delete can remove exactly the rows that
 * were loaded.
 */
package com.tencent.huanji.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.db.helper.SQLiteDatabaseWrapper;
import com.tencent.huanji.db.helper.StatDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics records waiting to be reported, one row each: its type and its encoded bytes.
 * LoggerCenter loads them by type, reports them, and deletes the rows that the server took.
 */
public class STTable implements IBaseTable {
    private static STTable instance;

    /** The rows loaded for one type: their bytes and, at the same positions, their row ids. */
    public static class DataWrapper {
        public List<byte[]> data = new ArrayList<byte[]>();
        public List<Long> ids = new ArrayList<Long>();
    }

    /**
     * Synchronized, so two threads cannot each create an instance.
     */
    public static synchronized STTable getInstance() {
        if (instance == null) {
            instance = new STTable();
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return "st_log_table";
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE if not exists st_log_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, data BLOB);";
    }

    @Override
    public String[] getUpgradeSql(int oldVersion, int newVersion) {
        // The create statement runs again only for an upgrade to version 10; "if not exists" makes
        // it harmless when the table is already there.
        return newVersion == 10 ? new String[]{getCreateSql()} : null;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    @Override
    public void onDowngrade(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    private SQLiteDatabaseWrapper db() {
        return StatDbHelper.getInstance(QHuanjiAppInterface.getAppContext()).getWritableWrapper();
    }

    public boolean save(byte type, byte[] data) {
        List<byte[]> list = new ArrayList<byte[]>();
        list.add(data);
        return save(type, list);
    }

    /** Saves the records of the type in one transaction; false when it failed. */
    public boolean save(byte type, List records) {
        // An empty or null list counts as success and does not touch the database.
        if (records == null || records.isEmpty()) {
            return true;
        }
        SQLiteDatabaseWrapper db = db();
        db.beginTransaction();
        try {
            for (Object record : records) {
                ContentValues values = new ContentValues();
                // The byte type is stored as an int, so a negative byte stays negative: (byte) -1
                // is stored as -1, which matches the String.valueOf(type) that load uses.
                values.put("type", (int) type);
                // Each element must be a byte[]; any other element throws ClassCastException,
                // which the catch below turns into false.
                values.put("data", (byte[]) record);
                if (db.insert("st_log_table", null, values) < 0) {
                    // Returning here skips setTransactionSuccessful, so the endTransaction in
                    // finally ends the transaction without marking it successful.
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** The types that have rows. */
    public List<Integer> getTypes() {
        List<Integer> types = new ArrayList<Integer>();
        Cursor cursor = null;
        try {
            cursor = db().rawQuery("SELECT DISTINCT type FROM st_log_table", null);
            while (cursor != null && cursor.moveToNext()) {
                types.add(cursor.getInt(0));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Empty when the table has no rows or the query failed.
        return types;
    }

    /** Up to limit of the type's oldest rows (all of them when limit is 0). */
    public DataWrapper load(byte type, int limit) {
        DataWrapper wrapper = new DataWrapper();
        Cursor cursor = null;
        try {
            cursor = db().query("st_log_table", new String[]{"_id", "data"}, "type = ?",
                    new String[]{String.valueOf(type)}, null, null, "_id ASC");
            // The limit is checked after moveToNext: with a limit of 3 and five rows, the oldest
            // three by _id are taken. If a failure comes part-way, the rows read so far are still
            // returned.
            while (cursor != null && cursor.moveToNext() && (limit <= 0 || wrapper.ids.size() < limit)) {
                wrapper.ids.add(cursor.getLong(0));
                wrapper.data.add(cursor.getBlob(1));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return wrapper;
    }

    public void delete(List ids) {
        if (ids == null) {
            return;
        }
        SQLiteDatabaseWrapper db = db();
        for (Object id : ids) {
            // Each id is deleted on its own, outside a transaction; String.valueOf turns the Long
            // ids from DataWrapper into selection arguments.
            db.delete("st_log_table", "_id = ?", new String[]{String.valueOf(id)});
        }
    }
}
