/*
 * Describes one table of a named database: its names, its upgrade and downgrade steps between
 * versions, and the SQL for an upgrade.
 */
package com.tencent.mobileqq.wlx.database;

import android.database.sqlite.SQLiteDatabase;

public abstract interface DbTable
{
  public abstract String getDatabaseName();

  public abstract String getTableName();

  public abstract void upgrade(int oldVersion, int newVersion, SQLiteDatabase db);

  public abstract void downgrade(int oldVersion, int newVersion, SQLiteDatabase db);

  public abstract String[] getUpgradeSql(int oldVersion, int newVersion);
}
