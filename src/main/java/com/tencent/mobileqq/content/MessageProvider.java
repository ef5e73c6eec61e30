package com.tencent.mobileqq.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import java.io.File;
import java.util.List;

/**
 * Lets the app's other screens and processes read an account's recent-contact list:
 * content://qq.message/recent/UIN/RecentUser gives the rows of the RecentUser table of that
 * account's database (UIN.db), as stored. Nothing else is served, and nothing can be written.
 */
public class MessageProvider extends ContentProvider {
	public static final String RECENT_LIST_URI = Message.CONTENT_URI_PREFIX + "recent/";

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> seg = uri.getPathSegments();
		if (seg.size() != 3 || !"recent".equals(seg.get(0)) || !Message.RECENT_USER_TABLE.equals(seg.get(2))) {
			return null;
		}
		String uin = seg.get(1);
		if (!uin.matches("\\d+")) {
			return null;
		}
		File db = getContext().getDatabasePath(uin + ".db");
		if (!db.isFile()) {
			return null;
		}
		try {
			SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			return d.query(Message.RECENT_USER_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		} catch (SQLiteException e) {
			return null;
		}
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.qq.recentuser";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
