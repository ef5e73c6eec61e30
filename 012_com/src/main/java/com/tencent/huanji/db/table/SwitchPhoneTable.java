/*
 * Stores one result row per item type in switch_phone_table; saveSwitchPhoneData builds the rows
 * from Bundles and updateResult later changes their result. Because type is the primary key with
 * ON CONFLICT REPLACE, writing a type that already exists replaces its row instead of failing.
 * Every operation gets the shared AstDbHelper through getDbHelper.
 */
package com.tencent.huanji.db.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.db.helper.AstDbHelper;
import com.tencent.huanji.db.helper.SQLiteDatabaseWrapper;
import com.tencent.huanji.db.helper.SqliteHelper;

import java.util.ArrayList;

public class SwitchPhoneTable implements IBaseTable {
	
    @Override
    public String getTableName() {
        return "switch_phone_table";
    }

	
	@Override
	public String getCreateSql() {
		// extra_data is declared INTEGER but receives a String from saveSwitchPhoneData; SQLite
		// stores numeric-looking text as a number and keeps other text unchanged.
		return "CREATE TABLE if not exists "
		        + "switch_phone_table" + " (" 
                + "type  INTEGER UNIQUE ON CONFLICT REPLACE PRIMARY KEY,"         
				+ "plain_count INTEGER,"
				+ "real_count INTEGER,"
				+ "result INTEGER," 
				+ "extra_data INTEGER," 
				+ "total_size INTEGER);";				
	}

	@Override
	public String[] getUpgradeSql(int oldVersion, int newVersion) {
		 // Returns the create statement for any version pair, and "if not exists" makes it a no-op
		 // when the table is already present.
		 String sql = getCreateSql();

	        return new String[] {
	            sql
	        };
	}


	 @Override
	 public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
		 
	 }

	@Override
	public void onDowngrade(int oldVersion, int newVersion, SQLiteDatabase db) {
	}
	
	public SqliteHelper getDbHelper() {
        return AstDbHelper.getInstance(QHuanjiAppInterface.getMobileQQ());
    }
	
	/**
	 * Passes null for both the where clause and its arguments to delete, and returns the int that
	 * call reports.
	 */
	public int countRows(){
	    return getDbHelper().getWritableWrapper().delete("switch_phone_table", (String) null, (String[]) null);    
	}
	
	/**
	 * A null or empty list writes nothing. setTransactionSuccessful is reached only if every row was written,
	 * and endTransaction always runs afterwards, so an exception skips the first. Bundle keys that are absent
	 * default to 0 or null.
	 */
	public void saveSwitchPhoneData(ArrayList<Bundle> switchPhoneInfo) {
	    if ((switchPhoneInfo != null) && (switchPhoneInfo.size() > 0)) {
	        SQLiteDatabaseWrapper db = getDbHelper().getWritableWrapper();
	        try {
                db.beginTransaction();
	            for (Bundle bundle : switchPhoneInfo) {
	                int type = bundle.getInt("type");
	                int plainCount = bundle.getInt("plainCount");
	                int realCount = bundle.getInt("realCount");
	                int result = bundle.getInt("result");
	                long totalSize = bundle.getLong("totalSize");
	                String extraData = bundle.getString("extra_data");
	                ContentValues values = new ContentValues();
	                values.put("type", type);
	                values.put("plain_count", plainCount);
	                values.put("real_count", realCount);
	                values.put("result", result);
	                values.put("extra_data", extraData);
	                values.put("total_size", totalSize);
	                // Because of the REPLACE conflict rule, two bundles with the same type in one
	                // list leave only the later one's values; for example, type 3 saved twice
	                // keeps only the second.
	                db.insert("switch_phone_table", null, values);
	            }
	            db.setTransactionSuccessful();
	        } finally {
	            db.endTransaction();
	        }
	    }
	}
	
	/**
	 * 更新Items状态
	 */
	public void updateResult(int type, int result) {
	    ContentValues values = new ContentValues();
        values.put("result", result);
        // type is an int, so concatenation gives a numeric clause such as type=5 and no selection
        // arguments are needed; a type with no row changes nothing.
        String where = "type=" + type;
        getDbHelper().getWritableWrapper().update("switch_phone_table", values, where, null);
	}

}
