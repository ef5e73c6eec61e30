package com.tencent.mobileqq.managers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;

/**
 * Clears the chat history of an account that is taken off the device: every message table
 * ("mr_" + ..., see MessageRecord.getTableName) of the account's database (uin + ".db") is dropped.
 * The account's other data stays.
 */
public class MessageRecordManagerImpl {
	private static final String TAG = "MessageRecordManagerImpl";

	public MessageRecordManagerImpl() {
	}

	/** Drops the message tables of the account uin; an account without a database has none. */
	public void deleteRecords(String uin) {
		Context context = BaseApplicationImpl.getContext();
		if (context == null || uin == null) {
			return;
		}
		File file = context.getDatabasePath(uin + ".db");
		if (!file.exists()) {
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
			ArrayList<String> tables = new ArrayList<String>();
			Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name LIKE ?",
					new String[] { "mr%" });
			try {
				while (c.moveToNext()) {
					tables.add(c.getString(0));
				}
			} finally {
				c.close();
			}
			for (String table : tables) {
				if (table.startsWith("mr_")) {
					db.execSQL("DROP TABLE IF EXISTS \"" + table.replace("\"", "\"\"") + "\"");
				}
			}
		} catch (Exception e) {
			QLog.w(TAG, QLog.CLR, "deleteRecords failed", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public void deleteMessages(String uin) {
		deleteRecords(uin);
	}
}
