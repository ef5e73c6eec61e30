package com.tencent.sc.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The sc screens' database ("sc.db"): the tables of the recent conversations, feeds, reminders and
 * users that the DAOs and the content providers share. getInstance makes the helper once; init opens
 * the database for the account that has just signed in (each DAO creates its table when it starts).
 */
public class DataBase extends SQLiteOpenHelper {
	private static DataBase instance;

	private DataBase(Context context) {
		super(context.getApplicationContext(), "sc.db", null, 1);
	}

	public static synchronized DataBase getInstance(Context context) {
		if (instance == null) {
			instance = new DataBase(context);
		}
		return instance;
	}

	/** The open database, or null before getInstance has been called. */
	public static synchronized SQLiteDatabase getDatabase() {
		return instance == null ? null : instance.getWritableDatabase();
	}

	public static void init() {
		getDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
