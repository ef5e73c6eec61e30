package com.tencent.mobileqq.wlx.storage.table;

import android.database.sqlite.SQLiteDatabase;

/** A table of the plug-in's database: its name, how it is made, and how it moves between versions. */
public interface DbTable {
	String getTableName();

	String getCreateSql();

	/** The statements that take the table from the old version to the new one, or null. */
	String[] getUpgradeSql(int oldVersion, int newVersion);

	void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db);

	void onDowngrade(int oldVersion, int newVersion, SQLiteDatabase db);
}
