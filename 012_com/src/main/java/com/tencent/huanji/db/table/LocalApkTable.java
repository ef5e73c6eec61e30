/*
 * Keeps a record of local APK files in the local_apkinfo table of the shared AstDbHelper database.
 * insertApkInfo writes one LocalApkInfo as a row, getAllApkInfos reads every row back through
 * readApkInfo, and deleteByFilePath removes rows by file path. The same create statement is
 * returned both for a new database and for the upgrade step to version 2, so a database opened at
 * version 1 gains the table during its upgrade.
 */
package com.tencent.huanji.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.db.helper.AstDbHelper;
import com.tencent.huanji.db.helper.SQLiteDatabaseWrapper;
import com.tencent.huanji.db.helper.SqliteHelper;
import com.tencent.huanji.localres.model.LocalApkInfo;

import java.util.ArrayList;
import java.util.List;

public class LocalApkTable implements IBaseTable
{
  @Override
  public String getTableName()
  {
    return "local_apkinfo";
  }
  
  @Override
  public String getCreateSql()
  {
    return "CREATE TABLE if not exists local_apkinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,iconres INTEGER,pkgname TEXT,vercode TEXT,"
      + "vername TEXT,filepath TEXT,signature TEXT,grayvercode INTEGER,appname TEXT,occupysize INTEGER,lastmodified INTEGER,isinternal INTEGER);";
  }
  
  @Override
  public String[] getUpgradeSql(int oldVersion, int version)
  {
    String[] sqls = null;
    // Matches any step ending at version 2, such as 1 to 2. The if-not-exists clause makes the
    // statement do nothing when the table is already there.
    if (2 == version )
    {
      sqls = new String[1];
      sqls[0] = "CREATE TABLE if not exists local_apkinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,iconres INTEGER,pkgname TEXT,vercode TEXT,"
      + "vername TEXT,filepath TEXT,signature TEXT,grayvercode INTEGER,appname TEXT,occupysize INTEGER,lastmodified INTEGER,"+"isinternal INTEGER);";
    }
    return sqls;
  }
  
  @Override
  public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {}
  
  @Override
  public void onDowngrade(int oldVersion, int newVersion, SQLiteDatabase db) {}
  
  public SqliteHelper getHelper()
  {
   return AstDbHelper.getInstance(QHuanjiAppInterface.getAppContext());
  }
  
  protected LocalApkInfo readApkInfo(Cursor cursor)
  {
    LocalApkInfo info = new LocalApkInfo();
    // Columns are looked up by name, so the column order of the create statement does not matter
    // here.
    info.mAppIconRes = cursor.getInt(cursor.getColumnIndex("iconres"));
    info.mPackageName = cursor.getString(cursor.getColumnIndex("pkgname"));
    info.mVersionCode = cursor.getInt(cursor.getColumnIndex("vercode"));
    info.mVersionName = cursor.getString(cursor.getColumnIndex("vername"));
    info.mLocalFilePath = cursor.getString(cursor.getColumnIndex("filepath"));
    info.signature = cursor.getString(cursor.getColumnIndex("signature"));
    info.mGrayVersionCode = cursor.getInt(cursor.getColumnIndex("grayvercode"));
    info.mAppName = cursor.getString(cursor.getColumnIndex("appname"));
    info.occupySize = cursor.getLong(cursor.getColumnIndex("occupysize"));
    info.mLastModified = cursor.getLong(cursor.getColumnIndex("lastmodified"));
    int isInternal = cursor.getInt(cursor.getColumnIndex("isinternal"));
    boolean internalDownload = false;
    // Only a stored 1 counts as internal; 0, null or any other number gives false.
    if (isInternal == 1) {
      internalDownload = true;
    }
    info.mIsInternalDownload = internalDownload;
    return info;
  }
  
  /**
   * synchronized locks only this table object, so calls through different LocalApkTable instances
   * are not serialised against each other.
   */
  public synchronized boolean insertApkInfo(LocalApkInfo info)
  {
    ContentValues values = new ContentValues();
    values.put("iconres", Integer.valueOf(info.mAppIconRes));
    values.put("pkgname", info.mPackageName);
    values.put("vercode", Integer.valueOf(info.mVersionCode));
    values.put("vername", info.mVersionName);
    values.put("filepath", info.mLocalFilePath);
    values.put("signature", info.signature);
    values.put("grayvercode", Integer.valueOf(info.mGrayVersionCode));
    values.put("appname", info.mAppName);
    values.put("occupysize", Long.valueOf(info.occupySize));
    values.put("lastmodified", Long.valueOf(info.mLastModified));
    // SQLite stores the Boolean as 1 or 0, which readApkInfo maps back to true or false.
    values.put("isinternal", Boolean.valueOf(info.mIsInternalDownload));
    return getHelper().getWritableWrapper().insert("local_apkinfo", null, values) > 0L;
  }
  
  public synchronized void deleteByFilePath(String filePath)
  {
    // Removes every row whose path matches exactly, including duplicates left by repeated inserts
    // of the same file.
    getHelper().getWritableWrapper().delete("local_apkinfo", "filepath= ?", new String[] { filePath });
  }
  
  /**
   * Returns an empty list, never null, when the table is empty or the query fails. Rows come in
   * whatever order the query yields them.
   */
  public List<LocalApkInfo> getAllApkInfos()
  {
    ArrayList list = new ArrayList();
    Cursor cursor = null;
    SQLiteDatabaseWrapper wrapper = getHelper().getReadableWrapper();
    try
    {
      cursor = wrapper.query("local_apkinfo", null, null, null, null, null, null);
      if (cursor != null) {
        if (cursor.moveToFirst())
          do
          {
            list.add(readApkInfo(cursor));
          } while (cursor.moveToNext());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    return list;
  }
}
