/*
 * Wraps an SQLiteDatabase so that each operation catches any Throwable, prints it and returns a
 * neutral value instead of throwing: 0 rows for update and delete, -1 for insert and a null cursor
 * for queries.
 */
package com.tencent.mobileqq.wlx.storage.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.mobileqq.wlx.report.ReportManager2;

public class SQLiteWrapper
{
  public SQLiteDatabase database = null;

  public SQLiteWrapper(SQLiteDatabase database)
  {
    this.database = database;
  }

  /**
   * Returns the affected row count, or 0 when the update throws, which looks the same as matching
   * no rows.
   */
  public int update(String table, ContentValues values, String whereClause, String[] whereArgs)
  {
    int result = 0;
    try
    {
      result = this.database.update(table, values, whereClause, whereArgs);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return result;
  }

  public int delete(String table, String whereClause, String[] whereArgs)
  {
    int result = 0;
    try
    {
      result = this.database.delete(table, whereClause, whereArgs);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return result;
  }

  public long insert(String table, String nullColumnHack, ContentValues values)
  {
    // -1 matches what SQLiteDatabase.insert returns on failure, so callers see one failure value
    // either way.
    long id = -1L;
    try
    {
      id = this.database.insert(table, nullColumnHack, values);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return id;
  }

  /**
   * Callers must check for a null cursor, which stands for any failure here.
   */
  public Cursor rawQuery(String sql, String[] selectionArgs)
  {
    Cursor cursor = null;
    try
    {
      cursor = this.database.rawQuery(sql, selectionArgs);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return cursor;
  }

  public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy)
  {
    Cursor cursor = null;
    try
    {
      cursor = this.database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return cursor;
  }

  /**
   * Close failures are reported through ReportManager2 as well as printed, unlike the other
   * methods, which only print.
   */
  public void close()
  {
    try
    {
      this.database.close();
    }
    catch (Throwable e)
    {
      ReportManager2.getInstance().reportException(e, "DB close Exception!", null);
      e.printStackTrace();
    }
  }
}
