/*
 * Persists one FriendSingleInfo as a row of the SQLite table msf_friendlist_friendinfo and
 * rebuilds it from a query cursor. Each insert first runs the CREATE TABLE IF NOT EXISTS
 * statement, so inserting works even when createTable was never called. The column names used in
 * insert, fromCursor and SQLCmdT001 must stay identical across all three.
 */
package com.tencent.qqservice.sub.friendlist.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqservice.storageutil.Storageable;
import com.tencent.qqservice.sub.friendlist.remote.FriendSingleInfo;

public class StorageFriendInfo implements Storageable {
	public static final String TABLE_FRIENDINFO = "msf_friendlist_friendinfo";

	public FriendSingleInfo friendInfo;

	private StorageFriendInfo (FriendSingleInfo friendInfo)
	{
		this.friendInfo = new FriendSingleInfo();
		// The object passed in is kept, not copied.
		this.friendInfo = friendInfo;
	}

	public StorageFriendInfo ()
	{
		this.friendInfo = new FriendSingleInfo();
	}

	@Override
	public final void createTable(SQLiteDatabase db) {
		db.execSQL(SQLCmdT001);
	} 

	@Override
	public final long insert(SQLiteDatabase db) {
		db.execSQL(SQLCmdT001);

		ContentValues cv = new ContentValues();
		cv.put("selfuin", friendInfo.selfUin);
		cv.put("uin", friendInfo.uin);
		cv.put("name", friendInfo.name);
		cv.put("signature", friendInfo.signature);
		cv.put("faceid", Integer.valueOf(friendInfo.faceId));
		cv.put("status", Integer.valueOf(friendInfo.status));
		cv.put("sqqtype", Byte.valueOf(friendInfo.sqqType));
		cv.put("groupid", Integer.valueOf(friendInfo.groupId));

		// Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails.
		return db.insert(TABLE_FRIENDINFO, null, cv);
	}

	@Override
	public final Storageable fromCursor(Cursor cursor) {
		// Builds a new object instead of filling this one. The cursor must be on a row and must
		// expose every named column, since getColumnIndex gives -1 for a missing one.
		StorageFriendInfo o = new StorageFriendInfo();
		o.friendInfo.selfUin = cursor.getString(cursor.getColumnIndex("selfuin"));
		o.friendInfo.uin = cursor.getString(cursor.getColumnIndex("uin"));
		o.friendInfo.name = cursor.getString(cursor.getColumnIndex("name"));
		o.friendInfo.signature = cursor.getString(cursor.getColumnIndex("signature"));
		o.friendInfo.faceId = cursor.getInt(cursor.getColumnIndex("faceid"));
		o.friendInfo.status = cursor.getInt(cursor.getColumnIndex("status"));
		o.friendInfo.sqqType = (byte)cursor.getInt(cursor.getColumnIndex("sqqtype"));
		o.friendInfo.groupId = cursor.getInt(cursor.getColumnIndex("groupid"));
		return o;
	}


	private static final String SQLCmdT001 =
			"CREATE TABLE IF NOT EXISTS msf_friendlist_friendinfo ("
		+	"_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
		+	"selfuin TEXT,"			//最后一项就不用加","了
		+	"uin TEXT,"
		+	"name TEXT,"
		+	"signature TEXT,"
		+	"faceid INTEGER,"
		+	"status INTEGER,"
		+	"sqqtype INTEGER,"
		+	"groupid INTEGER"
		+	");";


}
