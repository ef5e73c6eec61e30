/*
 * Makes sure the table named after an entity class's simple name has a given column, adding it
 * with ALTER-style SQL built by TableBuilder when it is missing. The stored CREATE statement is
 * read from sqlite_master and scanned for the column name. Results are cached per class and column
 * in a static map, so once a column is known to exist, later calls return without touching the
 * database.
 */
package com.tencent.biz.pubaccount.readinjoy;

import android.database.Cursor;

import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.mobileqq.app.SQLiteOpenHelper;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.persistence.TableBuilder;
import com.tencent.mobileqq.persistence.defaultzero;
import com.tencent.mobileqq.utils.SecurityUtile;
import com.tencent.qphone.base.util.QLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;

public class CheckColumnUpdate
{
  /**
   * Maps an entity class to a map from column name to Boolean; only true is ever stored, so a
   * missing entry means the column has not yet been confirmed.
   */
  private static HashMap tableColumnCache;

  static
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
    tableColumnCache = new HashMap();
  }
  
  public static void ensureColumnExists(Class paramClass, String paramString)
  {
    boolean isDefaultZero = false;
    // A null class or column name returns at once, without creating a cache entry.
    if ((paramClass == null) || (paramString == null)) {
      return;
    }
    HashMap localHashMap = (HashMap)tableColumnCache.get(paramClass);
    if (localHashMap == null)
    {
      localHashMap = new HashMap();
      tableColumnCache.put(paramClass, localHashMap);
    }
    Boolean localBoolean = (Boolean)localHashMap.get(paramString);
    if ((localBoolean != null) && (localBoolean.booleanValue()))
    {
      if (QLog.isColorLevel()) {
        QLog.d("ReadInJoyDatabase", 2, paramString + " already existed.");
      }
      return;
    }
    // If the helper or the database is unavailable, nothing is cached, so a later call checks
    // again.
    SQLiteOpenHelper localHelper = ReadInJoyLogicEngine.getInstance().getSQLiteOpenHelper();
    if (localHelper == null) {
      return;
    }
    SQLiteDatabase localDatabase = localHelper.getDatabase();
    if (localDatabase == null) {
      return;
    }
    String tableName = paramClass.getSimpleName();
    if (QLog.isColorLevel()) {
      QLog.d("ReadInJoyDatabase", 2, "Checking table" + tableName);
    }
    Cursor localCursor = localDatabase.rawQuery("select sql from sqlite_master where type=? and name=?", new String[] { "table", tableName });
    boolean found = false;
    if (localCursor != null)
    {
      if (localCursor.moveToNext())
      {
        // the stored CREATE statement lists one column definition per comma-separated part
        String[] columns = SecurityUtile.decode(localCursor.getString(0)).split(",");
        // Scanning starts at part 1 because part 0 begins with the CREATE TABLE text. For a
        // statement like "CREATE TABLE T (_id INTEGER, mIsRead INTEGER)", part 1 is " mIsRead
        // INTEGER)", which trims and splits to "mIsRead". The first column's name is never
        // matched.
        for (int i = 1; i < columns.length; i++)
        {
          if (paramString.equals(columns[i].trim().split(" ")[0]))
          {
            found = true;
            break;
          }
        }
      }
      localCursor.close();
    }
    if (!found)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ReadInJoyDatabase", 2, paramString + " is not found.");
      }
      String columnType = null;
      // The SQL type comes from the Java type of the class field with the same name. If no such
      // field exists, or its type has no entry in columnTypeMap, columnType stays null and no
      // column is added.
      Iterator localIterator = TableBuilder.getFields(paramClass).iterator();
      while (localIterator.hasNext())
      {
        Field localField = (Field)localIterator.next();
        if (paramString.equals(localField.getName()))
        {
          columnType = (String)TableBuilder.columnTypeMap.get(localField.getType());
          isDefaultZero = localField.isAnnotationPresent(defaultzero.class);
          break;
        }
      }
      // The column is cached as existing only when execSQL reports success; a failed add is not
      // cached and is tried again on the next call.
      if ((columnType != null) && (localDatabase.execSQL(TableBuilder.buildAddColumnSql(tableName, paramString, columnType, isDefaultZero))))
      {
        if (QLog.isColorLevel()) {
          QLog.d("ReadInJoyVip", 2, paramString + " is added.");
        }
        localHashMap.put(paramString, Boolean.valueOf(true));
      }
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ReadInJoyDatabase", 2, paramString + " is found.");
    }
    localHashMap.put(paramString, Boolean.valueOf(true));
  }
}
