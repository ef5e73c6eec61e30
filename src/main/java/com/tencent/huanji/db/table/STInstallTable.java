package com.tencent.huanji.db.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * The statistics database's table of install records (one encoded record a row), kept until their
 * report is sent.
 */
public class STInstallTable implements IBaseTable {
    @Override
    public String getTableName() {
        return "st_install_table";
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE if not exists st_install_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, data BLOB);";
    }

    @Override
    public String[] getUpgradeSql(int oldVersion, int newVersion) {
        return newVersion == 10 ? new String[]{getCreateSql()} : null;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    @Override
    public void onDowngrade(int oldVersion, int newVersion, SQLiteDatabase db) {
    }
}
