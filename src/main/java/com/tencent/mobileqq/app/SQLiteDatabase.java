package com.tencent.mobileqq.app;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The app's handle on one opened database file: it passes work to the platform database, and adds
 * the table list, a table drop and an execSQL that reports failure instead of throwing.
 */
public class SQLiteDatabase {
	private static final String TAG = "SQLiteDatabase";
	/** Transactions of the app's databases run one at a time; see beforeTransaction. */
	private static final ReentrantLock transactionLock = new ReentrantLock();

	private final android.database.sqlite.SQLiteDatabase db;

	public SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
		this.db = db;
	}

	/** Taken before a transaction begins on any of the app's databases; afterTransaction lets go. */
	public static void beforeTransaction() {
		transactionLock.lock();
	}

	public static void afterTransaction() {
		if (transactionLock.isHeldByCurrentThread()) {
			transactionLock.unlock();
		}
	}

	public android.database.sqlite.SQLiteDatabase getSQLiteDatabase() {
		return db;
	}

	public boolean isOpen() {
		return db.isOpen();
	}

	public void close() {
		db.close();
	}

	/** Runs one statement; false when it throws. */
	public boolean execSQL(String sql) {
		try {
			db.execSQL(sql);
			return true;
		} catch (Exception e) {
			QLog.w(TAG, 1, "execSQL failed: " + sql + " " + e);
			return false;
		}
	}

	public boolean execSQL(String sql, Object[] bindArgs) {
		try {
			db.execSQL(sql, bindArgs);
			return true;
		} catch (Exception e) {
			QLog.w(TAG, 1, "execSQL failed: " + sql + " " + e);
			return false;
		}
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return db.rawQuery(sql, selectionArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	/**
	 * The rows of a table in the given order (ForwardSelectionActivity's discussions, newest first);
	 * null when the query fails, such as for a table no row was ever stored in.
	 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy,
			String limit) {
		try {
			return db.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
		} catch (Exception e) {
			QLog.w(TAG, 1, "query failed: " + table + " " + e);
			return null;
		}
	}

	public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		return db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return db.insert(table, nullColumnHack, values);
	}

	public long replace(String table, String nullColumnHack, ContentValues values) {
		return db.replace(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public void beginTransaction() {
		db.beginTransaction();
	}

	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	public boolean inTransaction() {
		return db.inTransaction();
	}

	/** The names of the file's own tables (not SQLite's), or null when they can't be read. */
	public String[] getTableNames() {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select name from sqlite_master where type=? and name not like ?",
					new String[] { "table", "sqlite\\_%" });
			ArrayList names = new ArrayList();
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				if (!"android_metadata".equals(name) && !name.startsWith("sqlite_")) {
					names.add(name);
				}
			}
			return (String[]) names.toArray(new String[names.size()]);
		} catch (Exception e) {
			QLog.w(TAG, 1, "getTableNames failed " + e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public boolean dropTable(String tableName) {
		return execSQL("DROP TABLE IF EXISTS " + tableName);
	}

	/** The number of rows of a table that match the selection (all rows when it is null). */
	public int count(String table, String selection, String[] selectionArgs) {
		Cursor cursor = db.query(table, new String[] { "count(*)" }, selection, selectionArgs, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/** The number of rows of a table, or -1 when it can't be counted. */
	public int getRowCount(String tableName) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select count(*) from " + tableName, null);
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} catch (Exception e) {
			return -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
