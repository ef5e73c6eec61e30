package com.tencent.sc.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tencent.sc.data.DataBase;

/**
 * Serves the recent conversations (MessageRecordIf) from the sc database (DataBase), the table that
 * MessageRecordDAO keeps. A row is one uin and
 * msgType; inserting one that exists replaces it. Each change is announced on the uri, so the
 * lists' cursors requery.
 */
public class MessageRecordProvider extends ContentProvider {
	private static final String TABLE = MessageRecordIf.TABLE_NAME;
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = DataBase.getInstance(getContext());
		return true;
	}

	/** The shared sc database, with the table made if MessageRecordDAO has not made it yet. */
	private SQLiteDatabase db() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, faceId INTEGER,"
				+ " isShow INTEGER DEFAULT 1, lastMsg TEXT, lastMsgSender TEXT, msgTime INTEGER, msgType INTEGER, nickName TEXT,"
				+ " type INTEGER, uin TEXT, unreadNum INTEGER DEFAULT 0, UNIQUE (uin, msgType) ON CONFLICT REPLACE)");
		return db;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = db().query(TABLE, projection, selection, selectionArgs, null, null,
				sortOrder != null ? sortOrder : "msgTime DESC");
		c.setNotificationUri(getContext().getContentResolver(), MessageRecordIf.FULL_INFO_CONTENT_URI);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db().insert(TABLE, null, values);
		notifyChange();
		return id < 0 ? null : Uri.withAppendedPath(MessageRecordIf.FULL_INFO_CONTENT_URI, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int n = db().update(TABLE, values, selection, selectionArgs);
		notifyChange();
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int n = db().delete(TABLE, selection, selectionArgs);
		notifyChange();
		return n;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.tencent.sc.messagerecord";
	}

	private void notifyChange() {
		Context context = getContext();
		context.getContentResolver().notifyChange(MessageRecordIf.FULL_INFO_CONTENT_URI, null);
	}
}
