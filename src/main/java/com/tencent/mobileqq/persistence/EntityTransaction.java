package com.tencent.mobileqq.persistence;

import com.tencent.mobileqq.app.SQLiteDatabase;

/**
 * A transaction on the database of one EntityManager: begin() opens it, commit() marks the work
 * done, end() closes it and keeps the work only if commit() came first. Callers call end() in a
 * finally block.
 */
public class EntityTransaction {
	private final SQLiteDatabase db;

	EntityTransaction(SQLiteDatabase db) {
		this.db = db;
	}

	public void begin() {
		SQLiteDatabase.beforeTransaction();
		db.beginTransaction();
	}

	public void commit() {
		db.setTransactionSuccessful();
	}

	public void end() {
		try {
			db.endTransaction();
		} finally {
			SQLiteDatabase.afterTransaction();
		}
	}
}
