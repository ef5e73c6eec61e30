/*
 * Opens the SDK's SQLite database at the version computed by TableManager and hands table creation
 * and version changes to it. Upgrade and downgrade both reconcile the stored per-table versions
 * first, dropping mismatched tables, and then run table creation again.
 */
package com.tencent.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper  extends SQLiteOpenHelper {

	private static final String TAG = DBHelper.class.getSimpleName();

	private static final String DB_NAME = "com.tencent.download";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, TableManager.DB_VERSION);
	}

	private void createTable(SQLiteDatabase db) {
		try {
			// The page size shares a try block with table creation, so an exception here also
			// skips creating the tables, and is only printed.
			db.setPageSize(16384l);
			TableManager.createTables(db);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onUpgradeDb(SQLiteDatabase db){
		try {
			TableManager.upgradeTables(db, true);
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Creation runs even when the reconcile step threw, so tables dropped there are created
		// again.
		createTable(db);
	}

	public void onDowngradeDb(SQLiteDatabase db){
		try {
			TableManager.upgradeTables(db, false);
		}catch (Exception e) {
			e.printStackTrace();
		}
		createTable(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgradeDb(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion){
		onDowngradeDb(db);
	}
}
