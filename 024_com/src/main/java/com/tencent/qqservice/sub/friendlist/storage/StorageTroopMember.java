/*
 * Stores one stTroopMemberInfo for a troop as a row in msf_troop_member, tagged with the troop uin
 * and troop code passed in as strings through the setters. insert creates the table if needed and
 * writes the row; fromCursor builds a fresh instance from the current cursor row.
 */
package com.tencent.qqservice.sub.friendlist.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqservice.storageutil.Storageable;

import friendlist.stTroopMemberInfo;

public class StorageTroopMember implements Storageable {
	public static final String TABLE_TROOP_MEMBER = "msf_troop_member";

	/**
	 * Kept as text here, unlike the long troop uin used by the Parcel classes.
	 */
	public String troopUin;
	public String troopCode;
	public stTroopMemberInfo memberInfo;

	public StorageTroopMember ()
	{
		// Empty strings rather than null, so a row inserted without calling the setters gets empty
		// troop columns.
		troopUin = "";
		troopCode = "";
		memberInfo = new stTroopMemberInfo();
	}

	public final stTroopMemberInfo getMemberInfo() {
		return this.memberInfo;
	}

	public final void setMemberInfo(stTroopMemberInfo memberInfo) {
		this.memberInfo = memberInfo;
	}

	private String getTroopUin()
	{
		return troopUin;
	}

	public final void setTroopUin(String troopUin)
	{
		this.troopUin = troopUin;
	}

	private String getTroopCode()
	{
		return troopCode;
	}

	public final void setTroopCode(String troopCode)
	{
		this.troopCode = troopCode;
	}

	@Override
	public final void createTable(SQLiteDatabase db)
	{
		db.execSQL(SQLCmdT001);
	}

	@Override
	public final long insert(SQLiteDatabase db)
	{
		db.execSQL(SQLCmdT001);

		ContentValues cv = new ContentValues();
		cv.put("troopuin", troopUin);
		cv.put("troopcode", troopCode);
		cv.put("memberuin", Long.valueOf(memberInfo.memberUin));
		cv.put("face", Integer.valueOf(memberInfo.faceId));
		cv.put("age", Integer.valueOf(memberInfo.age));
		cv.put("gender", Integer.valueOf(memberInfo.gender));
		cv.put("nick", memberInfo.nick);

		// Returns the row id, or -1 on failure. Nothing checks for an existing troop and member
		// pair, so repeated inserts add duplicate rows.
		return db.insert(TABLE_TROOP_MEMBER, null, cv);
	}


	@Override
	public final Storageable fromCursor(Cursor cursor)
	{
		StorageTroopMember o = new StorageTroopMember();
		o.troopUin = cursor.getString(cursor.getColumnIndex("troopuin"));
		o.troopCode = cursor.getString(cursor.getColumnIndex("troopcode"));
		o.memberInfo.memberUin = cursor.getLong(cursor.getColumnIndex("memberuin"));
		// Face, age and gender come back as int and are narrowed, so values stored outside the
		// short or byte range wrap.
		o.memberInfo.faceId = (short)cursor.getInt(cursor.getColumnIndex("face"));
		o.memberInfo.age = (byte)cursor.getInt(cursor.getColumnIndex("age"));
		o.memberInfo.gender = (byte)cursor.getInt(cursor.getColumnIndex("gender"));
		o.memberInfo.nick = cursor.getString(cursor.getColumnIndex("nick"));
		
		return o;
	}

	
	private static final String SQLCmdT001 =
			"CREATE TABLE IF NOT EXISTS msf_troop_member ("
		+	"_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
		+	"troopuin TEXT,"
		+	"troopcode TEXT,"
		+	"memberuin INTEGER,"
		+	"face INTEGER,"
		+	"age INTEGER,"
		+	"gender INTEGER,"
		+	"nick TEXT"
		+	");";
}
