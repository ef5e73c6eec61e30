package com.tencent.qqreadinjoy.engine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The read-in-joy plug-in's own settings database of one account (readinjoy_setting_UIN.db): the
 * friends whose feeds the user hides and those kept from his feeds
 * (readinjoy_feed_authority: query_seq, forbidden_content, hidden_content).
 */
public class ReadInJoySQLiteHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 1;

	public ReadInJoySQLiteHelper(Context context, String account) {
		super(context, "readinjoy_setting_" + account + ".db", null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE readinjoy_feed_authority (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " query_seq INTEGER, forbidden_content TEXT, hidden_content TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
