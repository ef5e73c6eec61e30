package com.tencent.mobileqq.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import mqq.app.AppRuntime;

/**
 * Lets the app's screens, plug-ins and other processes read an account's friend list from that
 * account's database (UIN.db), as the friends manager stored it:
 * content://qq.friendlist/friendlist[/UIN] gives the Friends rows, .../group[/UIN] the Groups rows
 * (first the name, the online and all friend counts, the id) and .../troop[/UIN] the TroopInfo
 * rows. Without a uin the path names the signed-in account. Friend rows also carry isSupportVideo,
 * "1" for a friend who is on line now (status 10 or 11, or on mobile QQ), since only a client on
 * line can take a call. A selection may end in "@limit N" to get at most N rows. Nothing can be
 * written.
 */
public class FriendListProvider extends ContentProvider {
	private static final String LIMIT_MARK = "@limit";
	private final HashMap<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> seg = uri.getPathSegments();
		if (seg.isEmpty() || seg.size() > 2) {
			return null;
		}
		String table;
		String path = seg.get(0);
		if (FriendList.FRIEND_LIST_PATH.equals(path)) {
			// text, as the selection's arguments are bound as text and a computed column has no
			// type of its own to convert them to
			table = "(SELECT *, CASE WHEN status=10 OR status=11 OR isMqqOnLine=1 THEN '1' ELSE '0' END"
					+ " AS isSupportVideo FROM Friends)";
		} else if (FriendList.GROUP_LIST_PATH.equals(path)) {
			// the group lists read the first columns by position: name, [online/all] counts, id
			table = "(SELECT group_name, group_online_friend_count, group_friend_count, group_id, seqid, _id"
					+ " FROM Groups)";
		} else if (FriendList.TROOP_LIST_PATH.equals(path)) {
			table = "TroopInfo";
		} else {
			return null;
		}
		String uin = seg.size() == 2 ? seg.get(1) : currentUin();
		if (uin == null || !uin.matches("\\d+")) {
			return null;
		}
		String limit = null;
		if (selection != null) {
			int at = selection.lastIndexOf(LIMIT_MARK);
			if (at >= 0) {
				try {
					limit = String.valueOf(Integer.parseInt(selection.substring(at + LIMIT_MARK.length()).trim()));
				} catch (NumberFormatException e) {
					return null;
				}
				selection = selection.substring(0, at);
			}
		}
		File db = getContext().getDatabasePath(uin + ".db");
		if (!db.isFile()) {
			return empty(projection);
		}
		try {
			return open(db).query(table, projection, selection, selectionArgs, null, null, sortOrder, limit);
		} catch (SQLiteException e) {
			// the account has not stored that list yet (no table)
			return empty(projection);
		}
	}

	/** One read-only connection per account's database, kept for the cursors handed out. */
	private synchronized SQLiteDatabase open(File db) {
		SQLiteDatabase d = databases.get(db.getPath());
		if (d == null || !d.isOpen()) {
			d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			databases.put(db.getPath(), d);
		}
		return d;
	}

	private static Cursor empty(String[] projection) {
		return new MatrixCursor(projection != null ? projection : new String[] { "_id" });
	}

	private static String currentUin() {
		BaseApplication app = BaseApplication.getContext();
		AppRuntime rt = app instanceof BaseApplicationImpl ? ((BaseApplicationImpl) app).runtime : null;
		return rt == null ? null : rt.getAccount();
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.qq.friendlist";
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
