/*
 * Forwards each call to the held SQLiteDatabase and turns any Throwable into a printed stack trace
 * plus a fallback return value: -1 for insert, 0 for delete and update, and null for cursors and
 * compiled statements. Callers must check for these fallbacks instead of catching errors, and must
 * test a returned Cursor for null before using it. Transaction calls pass straight through, so the
 * caller still has to call beginTransaction, then setTransactionSuccessful, then endTransaction in
 * that order. If begin fails, the failure is only printed, and the later calls may then fail and
 * print as well.
 */
package com.tencent.huanji.db.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * 为SQLiteDatabase加一层wrapper，每个调用都捕获并打印异常
 * 
 */
public class SQLiteDatabaseWrapper
{
    /**
     * This field is public and can be reassigned, and every method reads it at call time, so if it
     * is null each call prints a NullPointerException and returns its fallback.
     */
    public SQLiteDatabase database;

    public SQLiteDatabaseWrapper(SQLiteDatabase db)
    {
        this.database = db;
    }

    public long insert(String table, String nullColumnHack, ContentValues values)
    {
        // -1 matches what SQLiteDatabase.insert returns on failure, so callers see the same
        // failure value whether insert fails or throws.
        long result = -1;
        try
        {
            result = database.insert(table, nullColumnHack, values);
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public Cursor rawQuery(String sql, String[] selectionArgs)
    {
        Cursor result = null;
        try
        {
            result = database.rawQuery(sql, selectionArgs);
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public int delete(String table, String whereClause, String[] whereArgs)
    {
        // 0 rows affected is also returned when the delete throws, so it cannot be told apart from
        // a delete that matched nothing.
        int result = 0;
        try
        {
            result = database.delete(table, whereClause, whereArgs);
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy)
    {
        Cursor result = null;

        try
        {
            result = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs)
    {
        int result = 0;
        try
        {
            result = database.update(table, values, whereClause, whereArgs);
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public void beginTransaction()
    {
        try
        {
            database.beginTransaction();
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

    public SQLiteStatement compileStatement(String sql)
    {
        SQLiteStatement result = null;
        try
        {
            result = database.compileStatement(sql);
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public void setTransactionSuccessful()
    {
        try
        {
            database.setTransactionSuccessful();
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

    public void endTransaction()
    {
        try
        {
            database.endTransaction();
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

    public Cursor queryWithLimit(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit)
    {
        Cursor result = null;
        try
        {
            // limit is passed as SQL text, for example "10" or "20,10"; a malformed value makes
            // query throw, and null is returned.
            result = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        return result;
    }

}
