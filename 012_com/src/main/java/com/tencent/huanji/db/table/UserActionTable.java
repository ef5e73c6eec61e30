/*
 * Declares the schema of useraction_log_table, where each row holds a scene, an action and extra
 * text under an autoincrement id. The class has no methods that read or write rows.
 */
package com.tencent.huanji.db.table;

import android.database.sqlite.SQLiteDatabase;

public class UserActionTable implements IBaseTable {
	public static final String TAG = UserActionTable.class.getSimpleName();
	   @Override
	   public String getTableName() {
	         return "useraction_log_table";
	     }
	
	   @Override
	   public String getCreateSql() {
	         return "CREATE TABLE if not exists " + "useraction_log_table" + "( "
	                 + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "scene INTEGER ,"
	                 + "action INTEGER, " + "extraData TEXT" + ");";
	     }
	   /**
	    * Returns the create statement only when the target version is 10; any other target version
	    * yields null.
	    */
	   @Override
	   public String[] getUpgradeSql(int oldVersion, int newVersion) {
	         String sql = null;

	         switch (newVersion) {
	             case 10:
	                 sql = getCreateSql();
	                 break;

	             default:
	                 sql = null;
	         }

	         if (sql == null) {
	             return null;
	         }
	         else {
	             return new String[] {
	                 sql
	             };
	         }
	     }
	   
	   /**
	    * Both hooks are empty, so the table gets no change beyond what getUpgradeSql returns.
	    */
	   @Override
	   public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
	      
	    }

	    
	@Override
	public void onDowngrade(int oldVersion, int newVersion, SQLiteDatabase db) {

	}

}
