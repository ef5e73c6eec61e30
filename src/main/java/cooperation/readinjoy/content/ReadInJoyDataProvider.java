package cooperation.readinjoy.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * The host's store of the read-in-joy plug-in, by account (the "uin" query parameter of each uri):
 * the feeds messages pushed to the user (FEEDS_MSG_URI: comments on and likes of his feeds,
 * deleted feeds, failed publishes) and the plug-in's settings kept as key and content
 * (CONTENT_URI: common_key, common_content). A change is told to the observers of its uri.
 */
public class ReadInJoyDataProvider extends ContentProvider {
	public static final String AUTHORITY = "qq.readinjoy";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/common");
	public static final Uri FEEDS_MSG_URI = Uri.parse("content://" + AUTHORITY + "/feeds_msg");

	static final String TABLE_COMMON = "common";
	static final String TABLE_FEEDS_MSG = "feeds_msg";

	private final HashMap<String, DbHelper> helpers = new HashMap<String, DbHelper>();

	@Override
	public boolean onCreate() {
		return true;
	}

	/** The table a uri names, or null. */
	private static String table(Uri uri) {
		String path = uri.getLastPathSegment();
		return TABLE_COMMON.equals(path) || TABLE_FEEDS_MSG.equals(path) ? path : null;
	}

	/** The database of the uri's account, or null when it names none. */
	private synchronized SQLiteDatabase database(Uri uri) {
		String uin = uri.getQueryParameter("uin");
		if (TextUtils.isEmpty(uin) || !uin.matches("\\d+") || table(uri) == null) {
			return null;
		}
		DbHelper helper = helpers.get(uin);
		if (helper == null) {
			helper = new DbHelper(getContext(), uin);
			helpers.put(uin, helper);
		}
		return helper.getWritableDatabase();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = database(uri);
		if (db == null) {
			return null;
		}
		Cursor cursor = db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = database(uri);
		if (db == null) {
			return null;
		}
		long id = db.insertWithOnConflict(table(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
		if (id < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return uri.buildUpon().appendPath(String.valueOf(id)).build();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = database(uri);
		if (db == null) {
			return 0;
		}
		int count = db.update(table(uri), values, selection, selectionArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = database(uri);
		if (db == null) {
			return 0;
		}
		int count = db.delete(table(uri), selection, selectionArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.qq.readinjoy." + table(uri);
	}

	/** The database of one account: readinjoy_data_UIN.db. */
	private static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context, String uin) {
			super(context, "readinjoy_data_" + uin + ".db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_COMMON
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, common_key TEXT UNIQUE, common_content TEXT)");
			db.execSQL("CREATE TABLE " + TABLE_FEEDS_MSG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " pushTime INTEGER, notifyType INTEGER, feedsOwner INTEGER, feedsID INTEGER, feedsSubject TEXT,"
					+ " deleteUin INTEGER, publishFail INTEGER, likeUin INTEGER, commentUin INTEGER, commentID TEXT,"
					+ " replyUin INTEGER, replyID TEXT, commentInfo TEXT, receiveTime INTEGER, processSeq INTEGER,"
					+ " isDelete INTEGER DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
