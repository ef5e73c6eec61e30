/*
 * Maps one troop member remark to a row of the msf_troop_remark SQLite table and back, through the
 * Storageable interface. insert first makes sure the table exists, then stores troopUin, troopCode
 * and the remarkInfo's memberUin, nickName and remark as a new row. fromCursor rebuilds an object
 * from the cursor's current row using the same column names. The caller owns the database and the
 * cursor, and must position the cursor before calling fromCursor.
 */
package com.tencent.qqservice.sub.friendlist.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqservice.storageutil.Storageable;

import friendlist.stTroopRemarkInfo;

public class StorageTroopRemark implements Storageable {

	public static final String TABLE_TROOP_REMARK = "msf_troop_remark";
	public String troopUin;
	public String troopCode;
	public stTroopRemarkInfo remarkInfo;

	public StorageTroopRemark() {
		this.troopUin = "";
		this.troopCode = "";
		this.remarkInfo = new stTroopRemarkInfo();
	}

	public final stTroopRemarkInfo getRemarkInfo() {
		return remarkInfo;
	}

	public final void setRemarkInfo(stTroopRemarkInfo remarkInfo) {
		this.remarkInfo = remarkInfo;
	}

	private String getTroopUin() {
		return troopUin;
	}

	public final void setTroopUin(String troopUin) {
		this.troopUin = troopUin;
	}

	private String getTroopCode() {
		return troopCode;
	}

	public final void setTroopCode(String troopCode) {
		this.troopCode = troopCode;
	}

	@Override
	public final void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS msf_troop_remark (_ID INTEGER PRIMARY KEY AUTOINCREMENT,troopuin TEXT,troopcode TEXT,memberuin INTEGER,nickname TEXT,remark TEXT);");
	}

	@Override
	public final long insert(SQLiteDatabase db) {
		// Creating the table on every insert lets the first write to a fresh database succeed, and
		// IF NOT EXISTS makes every later call a no-op.
		createTable(db);
		ContentValues values = new ContentValues();
		values.put("troopuin", this.troopUin);
		values.put("troopcode", this.troopCode);
		values.put("memberuin", this.remarkInfo.memberUin);
		values.put("nickname", this.remarkInfo.nickName);
		values.put("remark", this.remarkInfo.remark);

		// The result is the new row's _ID, or -1 if SQLite rejects the insert.
		long id = db.insert(TABLE_TROOP_REMARK, null, values);

		return id;
	}

	@Override
	public final Storageable fromCursor(Cursor cm) {
		// Fills a new object rather than this one. Columns are looked up by name, so the query
		// must select all five of them.
		StorageTroopRemark troop = new StorageTroopRemark();

		troop.troopUin = cm.getString(cm.getColumnIndex("troopuin"));
		troop.troopCode = cm.getString(cm.getColumnIndex("troopcode"));

		troop.remarkInfo.memberUin = cm.getLong(cm.getColumnIndex("memberuin"));
		troop.remarkInfo.nickName = cm.getString(cm.getColumnIndex("nickname"));
		troop.remarkInfo.remark = cm.getString(cm.getColumnIndex("remark"));
		return troop;
	}

}
