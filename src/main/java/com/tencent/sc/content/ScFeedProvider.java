package com.tencent.sc.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.tencent.sc.data.DataBase;

/**
 * Reads the QZone feed tables of the sc database (FriendFeedIf, RemindFeedIf: the table is the
 * uri's path), newest first. The DAOs write them; a table that no DAO has made yet reads as empty.
 */
public class ScFeedProvider extends ContentProvider {
	public static final String AUTHORITY = "com.tencent.sc.content.feed";

	private DataBase helper;

	@Override
	public boolean onCreate() {
		helper = DataBase.getInstance(getContext());
		return true;
	}

	private static String table(Uri uri) {
		String table = uri.getLastPathSegment();
		if (FriendFeedIf.TABLE_NAME.equals(table) || RemindFeedIf.TABLE_NAME.equals(table)) {
			return table;
		}
		throw new IllegalArgumentException("unknown uri " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c;
		try {
			c = db.query(table(uri), projection, selection, selectionArgs, null, null,
					sortOrder != null ? sortOrder : "pubDate DESC");
		} catch (SQLiteException noTable) {
			c = new MatrixCursor(projection != null ? projection : new String[] { "_id" });
		}
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(table(uri), null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int n = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int n = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.tencent.sc." + table(uri);
	}
}
