/*
 * Stores per-user key/value settings in the setting table of the shared AstDbHelper database, with
 * an optional binary data column. Writers call updateSetting and insertSetting separately, and
 * loadSettings copies every row into a map supplied by the caller.
 */
package com.tencent.huanji.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.db.helper.AstDbHelper;
import com.tencent.huanji.db.helper.SQLiteDatabaseWrapper;
import com.tencent.huanji.db.helper.SqliteHelper;

import java.util.Map;

public class AstSettingTable
  implements IBaseTable
{
  public AstSettingTable() {}

  public AstSettingTable(Context context) {}

  @Override
  public String getTableName()
  {
    return "setting";
  }
  
  @Override
  public String getCreateSql()
  {
    return "CREATE TABLE if not exists setting (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,key TEXT,value TEXT,data BLOB);";
  
  }
  
  @Override
  public String[] getUpgradeSql(int oldVersion, int newVersion)
  {
    String[] sqls = null;
    // Only the step from version 6 to 7 adds the data column. Every other step returns null, so
    // SqliteHelper runs no SQL for this table.
    if ((oldVersion == 6) && (newVersion == 7))
    {
      sqls = new String[1];
      sqls[0] = "alter table setting add column data BLOB;";
    }
    return sqls;
  }
  
  @Override
  public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {}
  
  @Override
  public void onDowngrade(int oldVersion, int newVersion, SQLiteDatabase db) {}
  
  public boolean updateSetting(String uin, String key, String value)
  {
    return updateSetting(uin, key, value, null);
  }
  
  public boolean updateSetting(String uin, String key, String value, byte[] data)
  {
    ContentValues values = new ContentValues();
    values.put("value", value);
    // Null data leaves the column out of the values, so an update keeps the blob already stored.
    if (data != null) {
      values.put("data", data);
    }
    // True when at least one row changed. It is false when no row matches the uin and key pair,
    // which lets a caller fall back to insertSetting.
    return getHelper().getWritableWrapper().update("setting", values, "uin=? and key=?", new String[] { uin, key }) > 0L;
  }
  
  public boolean insertSetting(String uin, String key, String value)
  {
    return insertSetting(uin, key, value, null);
  }
  
  public boolean insertSetting(String uin, String key, String value, byte[] data)
  {
    ContentValues values = new ContentValues();
    values.put("uin", uin);
    values.put("key", key);
    values.put("value", value);
    if (data != null) {
      values.put("data", data);
    }
    // The result of insert counts as success only when it is above 0.
    if (getHelper().getWritableWrapper().insert("setting", null, values) > 0L) {
      return true;
    }
    return false;
  }
  
  public void loadSettings(Map map)
  {
    Cursor cursor = null;
    SQLiteDatabaseWrapper wrapper = getHelper().getReadableWrapper();
    try
    {
      // The projection is one string that SQLite reads as three columns, so indices 0, 1 and 2 are
      // uin, key and value.
      cursor = wrapper.query("setting", new String[] { "uin, key, value" }, null, null, null, null, null);
      if (cursor != null && cursor.moveToFirst())
      {
        do
        {
          String uin = cursor.getString(0);
          String key = cursor.getString(1);
          String value = cursor.getString(2);
          if (value != null) {
            // Example: uin 100 and key theme give the map key 100_theme. Rows with a null value
            // are skipped, and a later row with the same pair replaces an earlier one.
            map.put(uin + "_" + key, value);
          }
        } while (cursor.moveToNext());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  public SqliteHelper getHelper()
  {
    return AstDbHelper.getInstance(QHuanjiAppInterface.getAppContext());
  }
}
