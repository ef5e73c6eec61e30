/*
 * Keeps one summary row per own uin in msf_friendlist_selfinfo: friend and group counts plus a
 * time value. insert writes the row and fromCursor reads it back into a new object.
 */
package com.tencent.qqservice.sub.friendlist.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqservice.storageutil.Storageable;

public class StorageSelfInfo implements Storageable {
	public static final String TABLE_SELFINFO = "msf_friendlist_selfinfo";
	public String uin;
	public int friendCount;
	public int groupCount;
	public long time;

	@Override
	public final void createTable(SQLiteDatabase db){
		db.execSQL(SQLCmdT001);
	} 


	@Override
	public final long insert(SQLiteDatabase db){
		// Makes sure the table exists, so insert never depends on createTable having run first.
		db.execSQL(SQLCmdT001);

		ContentValues cv = new ContentValues();
		cv.put("uin", uin);
		cv.put("friend_count", Integer.valueOf(friendCount));
		cv.put("group_count", Integer.valueOf(groupCount));
		cv.put("time", Long.valueOf(time));
		
		// uin is the INTEGER PRIMARY KEY, so inserting a uin that already has a row is a
		// constraint conflict and insert returns -1 instead of replacing the row.
		return db.insert(TABLE_SELFINFO, null, cv);
	}

	@Override
	public final Storageable fromCursor(Cursor cursor){
		StorageSelfInfo o = new StorageSelfInfo();
		o.uin = cursor.getString(cursor.getColumnIndex("uin"));
		o.friendCount = cursor.getInt(cursor.getColumnIndex("friend_count"));
		o.groupCount = cursor.getInt(cursor.getColumnIndex("group_count"));
		o.time = cursor.getLong(cursor.getColumnIndex("time"));
		
		return o;
	}
 

	private static final String SQLCmdT001 =
			"CREATE TABLE IF NOT EXISTS msf_friendlist_selfinfo ("
		+	"uin INTEGER PRIMARY KEY," 
		+	"friend_count INTEGER,"
		+	"group_count INTEGER," 
		+	"time INTEGER"
		+	");";


}
