/*
 * Wraps an Android SQLiteDatabase with insert, update, replace, delete, query and raw SQL helpers.
 * Writes that carry ContentValues first pass them through filterTextValues, which looks up the
 * table's TEXT columns with getTextColumns. getTextColumns parses the table's CREATE statement
 * from sqlite_master and caches the result in the static tableMap, which every instance shares and
 * which is keyed only by table name. queryTable checks tableExists first and returns null when the
 * table is missing or the query throws.
 */
package com.tencent.mobileqq.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RawSqlWrapper {
    /**
     * The first placeholder is the sqlite_master type and the second is the object name;
     * getTextColumns binds "table" and the table name.
     */
    static String SQL_GET_TABLE_ATTR = "select sql from sqlite_master where type = ? and name=?";

    /**
     * Maps a table name to an ArrayList of its TEXT column names; entries are only added here, so
     * a schema change after the first lookup is not seen.
     */
    static Map tableMap = new HashMap();
    private final SQLiteDatabase database;

    private RawSqlWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    private long insertValues(String table, String nullColumnHack, ContentValues values){
        values = filterTextValues(table, values);
        return database.insert(table, nullColumnHack, values);
    }

    private int updateValues(String table, ContentValues values, String whereClause, String[] whereArgs){
        values = filterTextValues(table, values);
        return database.update(table, values, whereClause, whereArgs);
    }

    private int deleteRows(String table, String whereClause, String[] whereArgs){
        return database.delete(table, whereClause, whereArgs);
    }

    private long replaceRow(String table, String nullColumnHack, ContentValues values){
        values = filterTextValues(table, values);
        return database.replace(table, nullColumnHack, values);
    }

    private Cursor queryTable(boolean distinct, String table, String[] columns, String selection,
                              String[] selectionArgs, String groupBy, String having,
                              String orderBy, String limit){
        try {
            // Any exception is swallowed, so callers must treat a null cursor as either a missing
            // table or a failed query.
            if (this.tableExists(table)) {
                return database.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            }
        } catch (Exception e) {
        }
        return null;
    }

    private boolean tableExists(String tableName) {
        if (tableName == null) {
            return false;
        }
        // sqlite_master has no row describing itself, so the count query below would report it as
        // missing.
        if ("Sqlite_master".equalsIgnoreCase(tableName)) {
            return true;
        }

        boolean existed = false;
        try {
            final String rawSQL = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
            // The name is trimmed and bound as a parameter, so " msg " is looked up as "msg".
            final Cursor cursor = database.rawQuery(rawSQL, new String[]{tableName.trim()});
            // count(*) always yields one row, so the result rests on the count being above zero.
            if (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) {
                    existed = true;
                }
            }
            cursor.close();
        } catch (Exception ex) {
        }
        return existed;
    }

    private void execSql(String sql) {
        database.execSQL(sql);
    }

    private Cursor runRawQuery(String sql, String[] selectionArgs){
        return database.rawQuery(sql, selectionArgs);
    }

    private ContentValues filterTextValues(String tableName, ContentValues newData) {
        if (newData != null && newData.size() > 0) {
            // Fills the cache on the first write to a table, so the loop below reads the cached
            // list.
            if (!tableMap.containsKey(tableName))
                getTextColumns(tableName);
            for (String attrName : (ArrayList<String>)getTextColumns(tableName)) {
                newData.get(attrName);
            }

        }
        return newData;
    }

    // Parses the table's CREATE statement once and caches the names of its TEXT columns.
    private ArrayList getTextColumns(String tableName) {
        if (!tableMap.containsKey(tableName)) {
            String sql = SQL_GET_TABLE_ATTR;
            String[] args = {"table", tableName};
            // If the table has no row in sqlite_master, moveToFirst returns false and getString(0)
            // throws, and the exception reaches the caller.
            Cursor c = database.rawQuery(sql, args);
            c.moveToFirst();
            String createSql = c.getString(0);
            c.close();

            // Takes the text between the first '(' and the first ')'; for "CREATE TABLE t (id
            // INTEGER, name TEXT, note text)" this gives "id INTEGER, name TEXT, note text", and
            // the loop yields [name, note].
            String createSqlRealAttr = createSql.substring(createSql.indexOf("(") + 1, createSql.indexOf(")"));
            String[] attrArray = createSqlRealAttr.split(",");
            ArrayList<String> lst = new ArrayList<String>();
            String typeName = "TEXT".toLowerCase();
            for (String a : attrArray) {
                // Each column definition must be a name, one space, then a type word, or pair[1]
                // is out of bounds.
                String[] pair = a.trim().split(" ");
                if (typeName.equals(pair[1].toLowerCase())) {
                    lst.add(pair[0]);
                }
            }
            tableMap.put(tableName, lst);
        }
        return (ArrayList)tableMap.get(tableName);
    }

    /**
     * Same parse as getTextColumns, but for any type name, compared case-insensitively, and
     * without caching; type "INTEGER" on the example above yields [id].
     */
    private static ArrayList analyseTableField(String sql, String type) {
        String createSqlRealAttr = sql.substring(sql.indexOf("(") + 1, sql.indexOf(")"));
        String[] attrArray = createSqlRealAttr.split(",");
        ArrayList<String> lst = new ArrayList<String>();
        String typeName = type.toLowerCase();
        for (String a : attrArray) {
            String[] pair = a.trim().split(" ");
            if (typeName.equals(pair[1].toLowerCase())) {
                lst.add(pair[0]);
            }
        }
        return lst;
    }
}
