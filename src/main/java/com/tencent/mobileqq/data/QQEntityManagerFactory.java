package com.tencent.mobileqq.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.SQLiteOpenHelper;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The entity manager factory of one account: its database is the file name + ".db" in the app's
 * databases folder. Entity tables are made by the EntityManager on first use, so a new database
 * starts empty and an upgrade only needs what the subclasses add.
 */
public class QQEntityManagerFactory extends EntityManagerFactory {
	private static final int DB_VERSION = 74;

	protected SQLiteOpenHelperImpl mInnerDbHelper;
	private boolean updated;
	private boolean updateFromLowV74;

	public QQEntityManagerFactory(String name) {
		super(name);
		this.TAG = "QQEntityManagerFactory";
	}

	/** The context the database files belong to. */
	protected Context getContext() {
		return BaseApplicationImpl.getContext();
	}

	/** Built once per factory; later calls return the same helper whatever name they pass. */
	@Override
	public SQLiteOpenHelper build(String name) {
		if (this.dbHelper == null) {
			this.mInnerDbHelper = new SQLiteOpenHelperImpl(this, name + ".db", null, DB_VERSION);
			this.dbHelper = new SQLiteOpenHelper(this.mInnerDbHelper);
		}
		return this.dbHelper;
	}

	protected void createDatabase(SQLiteDatabase db) {
	}

	/** Notes the upgrade: isUpdated() then answers true, and isUpdateFromLowV74() if it came from below 74. */
	protected void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
		QLog.i(this.TAG, 1, "[DB]|upgrade. oldver=" + oldVersion + ",newver=" + newVersion);
		this.updated = true;
		if (oldVersion < 74) {
			this.updateFromLowV74 = true;
		}
	}

	/** True when this factory upgraded its database from an older version. */
	public boolean isUpdated() {
		build(this.name).getWritableDatabase();
		return this.updated;
	}

	public boolean isUpdateFromLowV74() {
		build(this.name).getWritableDatabase();
		return this.updateFromLowV74;
	}

	public void resetUpdateFromLowV74() {
		this.updateFromLowV74 = false;
	}

	/** The package whose classes the tables of this database are named after. */
	protected String getPackageName() {
		return "com.tencent.mobileqq.data";
	}

	/**
	 * The platform open helper of a factory's database: creating and upgrading the file go to the
	 * factory.
	 */
	public static class SQLiteOpenHelperImpl extends android.database.sqlite.SQLiteOpenHelper {
		private final QQEntityManagerFactory factory;

		public SQLiteOpenHelperImpl(QQEntityManagerFactory factory, String fileName,
				SQLiteDatabase.CursorFactory cursorFactory, int version) {
			super(factory.getContext(), fileName, cursorFactory, version);
			this.factory = factory;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			factory.createDatabase(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			factory.upgradeDatabase(db, oldVersion, newVersion);
		}

		/** Drops every table of the database with its rows. */
		public void dropAllTable() {
			SQLiteDatabase db = getWritableDatabase();
			List names = new ArrayList();
			Cursor cursor = db.rawQuery("select name from sqlite_master where type=?", new String[] { "table" });
			try {
				while (cursor.moveToNext()) {
					String tableName = cursor.getString(0);
					if (!tableName.startsWith("sqlite_") && !"android_metadata".equals(tableName)) {
						names.add(tableName);
					}
				}
			} finally {
				cursor.close();
			}
			for (int i = 0; i < names.size(); i++) {
				db.execSQL("DROP TABLE IF EXISTS " + names.get(i));
			}
		}
	}
}
