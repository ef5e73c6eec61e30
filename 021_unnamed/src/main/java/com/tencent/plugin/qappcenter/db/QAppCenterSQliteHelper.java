/*
 * Builds two app-center tables from SQL in protected fields; any version change drops both and
 * recreates them, losing their rows.
 */
package com.tencent.plugin.qappcenter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QAppCenterSQliteHelper extends SQLiteOpenHelper
{

	protected String createReportTableSql;
	protected String createSettingTableSql;
	
	/**
	 * Both SQL fields must be assigned before the database is first opened, since creation runs
	 * them directly.
	 */
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(createSettingTableSql);
		db.execSQL(createReportTableSql);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL("DROP TABLE IF EXISTS table_appcenter_setting");
		db.execSQL("DROP TABLE IF EXISTS table_appcenter_report");
		onCreate(db);
	}

	protected QAppCenterSQliteHelper(){
        super((Context)null, (String)null, 1, (SQLiteDatabase.OpenParams)null);
    }
	
}
