package com.tencent.mobileqq.wlx.storage.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tencent.mobileqq.wlx.storage.table.DbTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A database of the plug-in made of the tables its DAO classes describe: each DAO class (a DbTable
 * with a public no-argument constructor) gives its table's create and upgrade statements.
 */
public abstract class DbManager extends SQLiteOpenHelper {
	public DbManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public abstract int getVersion();

	public abstract Class<?>[] getDaoClasses();

	private List<DbTable> tables() {
		List<DbTable> tables = new ArrayList<DbTable>();
		for (Class<?> c : getDaoClasses()) {
			try {
				tables.add((DbTable) c.newInstance());
			} catch (Exception e) {
				Log.e("DbManager", "no table of " + c.getName(), e);
			}
		}
		return tables;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (DbTable table : tables()) {
			db.execSQL(table.getCreateSql());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (DbTable table : tables()) {
			String[] sqls = table.getUpgradeSql(oldVersion, newVersion);
			if (sqls != null) {
				for (String sql : sqls) {
					db.execSQL(sql);
				}
			}
			table.onUpgrade(oldVersion, newVersion, db);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (DbTable table : tables()) {
			table.onDowngrade(oldVersion, newVersion, db);
		}
	}

	/**
	 * The database opened for writing, in a wrapper that the caller closes. Each wrapper holds a
	 * reference of its own, so a caller's close on one thread leaves the database open for a
	 * caller on another.
	 */
	public SQLiteWrapper getDatabase() {
		return getWritableWrapper();
	}

	public synchronized SQLiteWrapper getWritableWrapper() {
		SQLiteDatabase db = getWritableDatabase();
		db.acquireReference();
		return new SQLiteWrapper(db);
	}

	public synchronized SQLiteWrapper getReadableWrapper() {
		SQLiteDatabase db = getReadableDatabase();
		db.acquireReference();
		return new SQLiteWrapper(db);
	}
}
