package com.tencent.sc.data;

import android.database.sqlite.SQLiteDatabase;

/**
 * The base of the sc tables' DAOs: the shared sc database (DataBase), under both names the DAOs
 * use. It is null when no account has opened the database yet; the DAOs then do nothing.
 */
public abstract class BaseDAO {
	protected SQLiteDatabase db;
	protected SQLiteDatabase database;

	protected BaseDAO() {
		db = DataBase.getDatabase();
		database = db;
	}
}
