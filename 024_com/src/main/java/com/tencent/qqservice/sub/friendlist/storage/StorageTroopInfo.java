/*
 * Maps a stTroopInfo, plus a separate troop code string, onto a row of msf_troopinfo. insert makes
 * sure the table exists, then writes the troop uin as text and the numeric fields as integers.
 * fromCursor reverses this into a new object and derives the name length from the stored name
 * rather than reading it from a column.
 */
package com.tencent.qqservice.sub.friendlist.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqservice.storageutil.Storageable;

import friendlist.stTroopInfo;

public class StorageTroopInfo implements Storageable {
	public static final String TABLE_TROOP_INFO = "msf_troopinfo";

	public stTroopInfo troopInfo;
	/**
	 * Not part of stTroopInfo; it is stored alongside it in the troopcode column.
	 */
	public String troopCode;

	public StorageTroopInfo ()
	{
		troopCode = "";
		troopInfo = new stTroopInfo();
	}

	public final stTroopInfo getTroopInfo() {
		return this.troopInfo;
	}

	public final void setTroopInfo(stTroopInfo troopInfo) {
		this.troopInfo = troopInfo;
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
		// The long uin is stored as its decimal text, e.g. 123456 becomes "123456", which
		// fromCursor parses back.
		cv.put("troopuin", String.valueOf(troopInfo.troopUin));
		cv.put("troopcode", troopCode);
		cv.put("trooptype", Integer.valueOf(troopInfo.troopType));
		cv.put("troopflag", Integer.valueOf(troopInfo.troopFlag));
		cv.put("troopowneruin", Long.valueOf(troopInfo.troopOwnerUin));
		cv.put("troopname", troopInfo.troopName);
		cv.put("troopface", Integer.valueOf(troopInfo.troopFace));
		return db.insert(TABLE_TROOP_INFO, null, cv);
	}

	@Override
	public final Storageable fromCursor(Cursor cursor)
	{
		StorageTroopInfo o = new StorageTroopInfo();
		// A null or non-numeric troopuin value makes Long.parseLong throw NumberFormatException.
		o.troopInfo.troopUin = (long)Long.parseLong(cursor.getString(cursor.getColumnIndex("troopuin")));
		o.troopCode = cursor.getString(cursor.getColumnIndex("troopcode"));
		o.troopInfo.troopType = (byte)cursor.getInt(cursor.getColumnIndex("trooptype"));
		o.troopInfo.troopFlag = cursor.getInt(cursor.getColumnIndex("troopflag"));
		o.troopInfo.troopOwnerUin = cursor.getLong(cursor.getColumnIndex("troopowneruin"));
		o.troopInfo.troopName = cursor.getString(cursor.getColumnIndex("troopname"));
		// Recomputed from the stored name: a null name throws here, and a name longer than 127
		// chars wraps when cast, e.g. 200 becomes -56.
		o.troopInfo.troopNameLength = (byte)o.troopInfo.troopName.length();
		o.troopInfo.troopFace = (short)cursor.getInt(cursor.getColumnIndex("troopface"));

		return o;
	}


	private static final String SQLCmdT001 =
			"CREATE TABLE IF NOT EXISTS msf_troopinfo ("
		+	"_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
		+	"troopuin TEXT,"
		+	"troopcode TEXT,"                        //最后一项就不用加","了
		+	"trooptype INTEGER,"
		+	"troopflag INTEGER,"
		+	"troopowneruin INTEGER,"
		+	"troopname TEXT,"
		+	"troopface INTEGER"
		+	");";


}
