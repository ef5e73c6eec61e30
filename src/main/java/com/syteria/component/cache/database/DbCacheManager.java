package com.syteria.component.cache.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One table of the zone's cache database, holding the rows of one DbCacheData class for one
 * account (uin). Reads go through the current selection and the creator's sort order. A save with
 * strategy 2 replaces the table's rows; any other strategy adds to them. Made by DbCacheService.
 */
public class DbCacheManager {
    public static final int STRATEGY_APPEND = 1;
    public static final int STRATEGY_CLEAR = 2;

    private final DbCacheService service;
    private final SQLiteDatabase db;
    private final DbCacheData$DbCreator<?> creator;
    public final long uin;
    public final String tableName;
    private final String table;
    private String selection;
    private String orderBy;
    private boolean closed;

    DbCacheManager(DbCacheService service, SQLiteDatabase db, DbCacheData$DbCreator<?> creator, long uin, String tableName) {
        this.service = service;
        this.db = db;
        this.creator = creator;
        this.uin = uin;
        this.tableName = tableName;
        this.table = "t" + uin + "_" + tableName.replaceAll("[^A-Za-z0-9_]", "_");
        createTable();
    }

    private void createTable() {
        int version = this.creator.getVersion();
        Cursor c = this.db.rawQuery("SELECT version FROM table_versions WHERE name=?", new String[]{this.table});
        int stored = -1;
        try {
            if (c.moveToFirst()) {
                stored = c.getInt(0);
            }
        } finally {
            c.close();
        }
        if (stored != version) {
            this.db.execSQL("DROP TABLE IF EXISTS " + this.table);
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(this.table)
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        DbCacheData$Structure[] columns = this.creator.getStructure();
        if (columns != null) {
            for (DbCacheData$Structure column : columns) {
                sql.append(", ").append(column.getName()).append(' ').append(column.getType());
            }
        }
        this.db.execSQL(sql.append(')').toString());
        String index = this.creator.getIndexSql();
        if (index != null) {
            this.db.execSQL(index);
        }
        ContentValues values = new ContentValues();
        values.put("name", this.table);
        values.put("version", version);
        this.db.replace("table_versions", null, values);
    }

    public synchronized void setSelection(String selection) {
        this.selection = selection;
    }

    /** The ORDER BY of reads from now on, in place of the creator's. */
    public synchronized void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    private String order() {
        return this.orderBy != null ? this.orderBy : this.creator.getSortOrder();
    }

    public synchronized int getCount() {
        return (int) DatabaseUtils.queryNumEntries(this.db, this.table, this.selection);
    }

    /** The row at the given position among those the selection takes, or null. */
    public synchronized DbCacheData getData(int index) {
        if (index < 0) {
            return null;
        }
        List<DbCacheData> rows = query(this.selection, order(), index + ",1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The first row that the given where clause takes, or null. */
    public synchronized DbCacheData queryData(String where) {
        List<DbCacheData> rows = query(where, order(), "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<DbCacheData> query(String where, String order, String limit) {
        List<DbCacheData> rows = new ArrayList<DbCacheData>();
        Cursor c = this.db.query(this.table, null, where, null, null, null, order, limit);
        try {
            while (c.moveToNext()) {
                rows.add(this.creator.createFromCursor(c));
            }
        } finally {
            c.close();
        }
        return rows;
    }

    public synchronized void insertData(DbCacheData data, int strategy) {
        insertDataList(data == null ? new ArrayList<DbCacheData>() : java.util.Collections.singletonList(data), strategy);
    }

    public synchronized void insertDataList(Collection<? extends DbCacheData> data, int strategy) {
        this.db.beginTransaction();
        try {
            if (strategy == STRATEGY_CLEAR) {
                this.db.delete(this.table, null, null);
            }
            if (data != null) {
                for (DbCacheData item : data) {
                    if (item != null) {
                        ContentValues values = new ContentValues();
                        item.writeTo(values);
                        this.db.replace(this.table, null, values);
                    }
                }
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void saveData(DbCacheData data, int strategy) {
        insertData(data, strategy);
    }

    public void saveData(Collection<? extends DbCacheData> data, int strategy) {
        insertDataList(data, strategy);
    }

    public void saveArray(DbCacheData[] data, int strategy) {
        insertDataList(data == null ? null : java.util.Arrays.asList(data), strategy);
    }

    /** Writes the data over the rows that the where clause takes; returns how many changed. */
    public synchronized int updateData(DbCacheData data, String where) {
        ContentValues values = new ContentValues();
        data.writeTo(values);
        return this.db.update(this.table, values, where, null);
    }

    /** Deletes the rows that the where clause takes; returns how many went. */
    public synchronized int delete(String where) {
        return this.db.delete(this.table, where, null);
    }

    /** Deletes the row at the given position among those the selection takes, in read order. */
    public synchronized void deleteAt(int index) {
        if (index < 0) {
            return;
        }
        Cursor c = this.db.query(this.table, new String[]{"_id"}, this.selection, null, null, null, order(), index + ",1");
        try {
            if (c.moveToFirst()) {
                this.db.delete(this.table, "_id=?", new String[]{String.valueOf(c.getLong(0))});
            }
        } finally {
            c.close();
        }
    }

    public int deleteData(String where) {
        return delete(where);
    }

    public synchronized void clearData() {
        this.db.delete(this.table, null, null);
    }

    public synchronized boolean isClosed() {
        return this.closed;
    }

    /** Leaves the rows in place; the service hands out a new manager for the table afterwards. */
    public synchronized void close() {
        if (!this.closed) {
            this.closed = true;
            this.service.remove(this);
        }
    }
}
