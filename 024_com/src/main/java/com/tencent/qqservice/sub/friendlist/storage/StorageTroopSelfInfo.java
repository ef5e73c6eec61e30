/*
 * Stores one record of uin, troop uin, troop code and time as a row of the msf_troopself_info
 * SQLite table, and reads such rows back, for the Storageable interface. insert creates the table
 * when it is absent and then appends a row. fromCursor copies the cursor's current row into a new
 * object.
 */
package com.tencent.qqservice.sub.friendlist.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqservice.storageutil.Storageable;

public class StorageTroopSelfInfo implements Storageable {

	public static final String TABLE_TROOPSELF_INFO = "msf_troopself_info";
	public String uin;
	public long troopUin;
	public long troopCode;
	public long time;

	/**
	 * Only uin gets a start value here; troopUin, troopCode and time begin at 0 and are stored as
	 * 0 unless a setter runs first.
	 */
	public StorageTroopSelfInfo() {
		this.uin = "";
	}

	public final long getTime() {
		return time;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	private String getUin() {
		return uin;
	}

	public final void setUin(String uin) {
		this.uin = uin;
	}

	public final long getTroopUin() {
		return troopUin;
	}

	public final void setTroopUin(long troopUin) {
		this.troopUin = troopUin;
	}

	public final long getTroopCode() {
		return troopCode;
	}

	public final void setTroopCode(long troopCode) {
		this.troopCode = troopCode;
	}

	@Override
	public final void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS msf_troopself_info (_ID INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,troopuin INTEGER,troopcode INTEGER,time INTEGER);");
	}

	@Override
	public final long insert(SQLiteDatabase db) {
		createTable(db);
		ContentValues values = new ContentValues();
		values.put("uin", this.uin);
		values.put("troopuin", this.troopUin);
		values.put("troopcode", this.troopCode);
		values.put("time", this.time);

		// The result is the new row's _ID, or -1 on failure.
		long id = db.insert(TABLE_TROOPSELF_INFO, null, values);

		return id;
	}

	@Override
	public final Storageable fromCursor(Cursor cm) {
		// Reads by column name, so the cursor must carry the uin, troopuin, troopcode and time
		// columns.
		StorageTroopSelfInfo troop = new StorageTroopSelfInfo();

		troop.uin = cm.getString(cm.getColumnIndex("uin"));
		troop.troopUin = cm.getLong(cm.getColumnIndex("troopuin"));
		troop.troopCode = cm.getLong(cm.getColumnIndex("troopcode"));
		troop.time = cm.getLong(cm.getColumnIndex("time"));
		return troop;
	}

}
