/*
 * Provides the single shared helper for mobile_ast_stat.db, holding the STTable, UserActionTable
 * and STInstallTable tables at schema version 10. SqliteHelper creates and migrates them from this
 * list.
 */
package com.tencent.huanji.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.huanji.db.table.STInstallTable;
import com.tencent.huanji.db.table.STTable;
import com.tencent.huanji.db.table.UserActionTable;

public class StatDbHelper extends SqliteHelper
{
    public static final String TAG = StatDbHelper.class.getSimpleName();
    public static final Class[] tableClasses = new Class[]{STTable.class, UserActionTable.class, STInstallTable.class};
    public static volatile SqliteHelper instance;
    /**
     * Created lazily on the class lock, so every caller shares one helper and one open database.
     */
    public static synchronized SqliteHelper getInstance(Context context)
    {
        if (instance == null) {
            instance = new StatDbHelper(context, "mobile_ast_stat.db", null, 10);
        }
        return instance;
    }

    public StatDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, "mobile_ast_stat.db", null, version);
    }

    @Override
    public Class[] getTableClasses()
    {
        return tableClasses;
    }

    @Override
    public int getDbVersion()
    {
        // Kept equal to the version passed in getInstance, because onOpen migrates when the stored
        // version differs from this.
        return 10;
    }
}
