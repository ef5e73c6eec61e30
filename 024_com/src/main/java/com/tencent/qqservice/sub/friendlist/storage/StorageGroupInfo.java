/*
 * Stores a FriendGroupInfo as one row of msf_friendlist_groupinfo and reads it back from a cursor.
 * The table is created on demand, both in createTable and at the start of each insert. Fields map
 * to columns by name: group_name, group_id, group_friend_count and group_online_friend_count.
 */
package com.tencent.qqservice.sub.friendlist.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqservice.storageutil.Storageable;
import com.tencent.qqservice.sub.friendlist.remote.FriendGroupInfo;

public class StorageGroupInfo implements Storageable {
	public static final String TABLE_FRIENDGROUPINFO = "msf_friendlist_groupinfo";

	public FriendGroupInfo groupInfo;

	private StorageGroupInfo (FriendGroupInfo groupInfo)
	{
		this.groupInfo = new FriendGroupInfo();

		// The given FriendGroupInfo is held by reference.
		this.groupInfo = groupInfo;
	}

	public StorageGroupInfo ()
	{
		groupInfo = new FriendGroupInfo();
	}

	@Override
	public final void createTable(SQLiteDatabase db){
		db.execSQL(SQLCmdT001);
	} 

	@Override
	public final long insert(SQLiteDatabase db){
		db.execSQL(SQLCmdT001);

		ContentValues cv = new ContentValues();
		cv.put("selfuin", groupInfo.selfUin);
		cv.put("group_name", groupInfo.groupName);
		cv.put("group_id", Integer.valueOf(groupInfo.groupId));
		cv.put("group_friend_count", Integer.valueOf(groupInfo.friendCount));
		cv.put("group_online_friend_count", Integer.valueOf(groupInfo.onlineFriendCount));

		// _ID is autoincremented, so inserting the same group twice produces two rows; the result
		// is the row id, or -1 on failure.
		return db.insert(TABLE_FRIENDGROUPINFO, null, cv);
	}

	@Override
	public final Storageable fromCursor(Cursor cursor){
		// Each call returns a fresh StorageGroupInfo; this instance only serves to reach the
		// method.
		StorageGroupInfo o = new StorageGroupInfo();
		o.groupInfo.selfUin = cursor.getString(cursor.getColumnIndex("selfuin"));
		o.groupInfo.groupName = cursor.getString(cursor.getColumnIndex("group_name"));
		o.groupInfo.groupId = cursor.getInt(cursor.getColumnIndex("group_id"));
		o.groupInfo.friendCount = cursor.getInt(cursor.getColumnIndex("group_friend_count"));
		o.groupInfo.onlineFriendCount = cursor.getInt(cursor.getColumnIndex("group_online_friend_count"));

		return o;
	}


	private static final String SQLCmdT001 =
			"CREATE TABLE IF NOT EXISTS msf_friendlist_groupinfo (" 
		+	"_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
		+	"selfuin TEXT,"                        //最后一项就不用加","了 
		+	"group_name TEXT,"
		+	"group_id INTEGER,"
		+	"group_friend_count INTEGER," 
		+	"group_online_friend_count INTEGER" 
		+	");";
 

}
