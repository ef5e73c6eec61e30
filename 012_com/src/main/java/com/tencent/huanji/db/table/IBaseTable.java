package com.tencent.huanji.db.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * DB IBaseTable interface
 */

public interface IBaseTable
{

    /**
     * 表名
     * 
     * @return
     */
    public String getTableName();

    /**
     * 建表语句
     * 
     * @return
     */
    public String getCreateSql();

    /**
     * 从oldVer，升级到newVer需要修改的语句
     * 
     * @param oldVer
     * @param newVer
     * @return
     */
    public String[] getUpgradeSql(int oldVer, int newVer);
    
    /**
     * 从oldVer升级到newVer时，在升级语句执行之后调用
     * 
     * @param oldVer
     * @param newVer
     */
    public void onDowngrade(int oldVer, int newVer, SQLiteDatabase db);

    /**
     * 从oldVer升级到newVer时，在升级语句执行之前调用
     * 
     * @param oldVer
     * @param newVer
     */
    public void onUpgrade(int oldVer, int newVer, SQLiteDatabase db);

}
