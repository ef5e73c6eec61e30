package com.tencent.mobileqq.app;

/**
 * The app's handle on a platform open helper: it opens the database once and hands out the same
 * SQLiteDatabase wrapper until it is closed.
 */
public class SQLiteOpenHelper {
	private final android.database.sqlite.SQLiteOpenHelper helper;
	private SQLiteDatabase database;

	public SQLiteOpenHelper(android.database.sqlite.SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		if (database == null || !database.isOpen()) {
			database = new SQLiteDatabase(helper.getWritableDatabase());
		}
		return database;
	}

	public SQLiteDatabase getReadableDatabase() {
		return getWritableDatabase();
	}

	public SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}

	public synchronized void close() {
		helper.close();
		database = null;
	}
}
