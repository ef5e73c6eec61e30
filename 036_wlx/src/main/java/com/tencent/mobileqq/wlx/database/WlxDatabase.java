/*
 * Keeps one shared SQLite helper for the database named by AppConstants.DB_NAME at version 1, and
 * lists the DAO classes whose tables belong to it.
 */
package com.tencent.mobileqq.wlx.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.mobileqq.wlx.AppConstants;
import com.tencent.mobileqq.wlx.database.sqlite.SqliteHelper;

public class WlxDatabase
  extends SqliteHelper
{
  /**
   * Two DAO classes, handed out by getDaoClasses.
   */
  public static final Class<?>[] daoClasses = { CardCertCache.class, AccountManager2.class };
  public static volatile SqliteHelper instance;
  
  public WlxDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
  {
    super(context, name, factory, version);
  }
  
  /**
   * Created on the first call; later calls ignore their context argument.
   */
  public static synchronized SqliteHelper getInstance(Context context)
  {
    if (instance == null) {
      instance = new WlxDatabase(context, AppConstants.DB_NAME, null, 1);
    }
    return instance;
  }
  
  @Override
  public Class<?>[] getDaoClasses()
  {
    return daoClasses;
  }
  
  @Override
  public int getVersion()
  {
    // Matches the version that getInstance passes to the constructor.
    return 1;
  }
}
