/*
 * Wraps an SQLiteDatabase so that no call throws: each method catches any Throwable, prints it,
 * and returns a fallback value instead. The fallbacks are 0 rows for delete and update, -1 for
 * insert, and null for query and rawQuery, so callers must test for these values. close also
 * reports its failure through ReportManager2.
 */
package com.tencent.mobileqq.wlx.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.mobileqq.wlx.report.ReportManager2;

public class SafeDatabase
{
  /**
   * Public, so callers can reach the raw database directly, outside the catching wrappers.
   */
  public SQLiteDatabase database;
  
  public SafeDatabase(SQLiteDatabase database)
  {
    this.database = database;
  }
  
  public void close()
  {
    try
    {
      this.database.close();
    }
    catch (Throwable throwable)
    {
      ReportManager2.getInstance().reportOther(throwable, "DB close Exception!", null);
      throwable.printStackTrace();
    }
  }
  
  /**
   * Returns the number of deleted rows, or 0 when the call threw, so a caller cannot tell a
   * failure from a delete that matched nothing.
   */
  public int delete(String table, String whereClause, String[] whereArgs)
  {
    int count = 0;
    try
    {
      count = this.database.delete(table, whereClause, whereArgs);
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
    return count;
  }
  
  public long insert(String table, String nullColumnHack, ContentValues values)
  {
    // -1 is both SQLiteDatabase.insert's own failure value and the value kept when it throws.
    long rowId = -1L;
    try
    {
      rowId = this.database.insert(table, nullColumnHack, values);
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
    return rowId;
  }
  
  /**
   * null means the query threw. AccountManager2.getUserCertInfo checks for it before using the
   * cursor.
   */
  public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy)
  {
    Cursor cursor;
    try
    {
      cursor = this.database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      cursor = null;
    }
    return cursor;
  }
  
  public Cursor rawQuery(String sql, String[] selectionArgs)
  {
    Cursor cursor = null;
    try
    {
      cursor = this.database.rawQuery(sql, selectionArgs);
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
    return cursor;
  }
  
  /**
   * 0 on failure, the same as an update that matched no rows.
   */
  public int update(String table, ContentValues values, String whereClause, String[] whereArgs)
  {
    int count;
    try
    {
      count = this.database.update(table, values, whereClause, whereArgs);
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      count = 0;
    }
    return count;
  }
}
