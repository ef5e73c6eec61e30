/*
 * Provides the single shared helper for the mobile_ast.db file, which holds the setting,
 * switch-phone, local app and local APK tables. SqliteHelper creates and migrates these tables
 * from tableClasses and the version returned here.
 */
package com.tencent.huanji.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.huanji.db.table.AstSettingTable;
import com.tencent.huanji.db.table.LocalApkTable;
import com.tencent.huanji.db.table.LocalAppTable;
import com.tencent.huanji.db.table.SwitchPhoneTable;

public class AstDbHelper extends SqliteHelper {

    @Override
    public int getDbVersion() {
        // Kept equal to the version passed in getInstance, because onOpen compares the stored
        // version with this value.
        return 2;
    }
    public static final Class[] tableClasses = new Class[]{AstSettingTable.class, SwitchPhoneTable.class, LocalAppTable.class, LocalApkTable.class};
    public static volatile SqliteHelper instance;

    public static synchronized SqliteHelper getInstance(Context context) {
        if (instance == null)
            instance = new AstDbHelper(context, "mobile_ast.db", null, 2);
        return instance;
    }

    public AstDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "mobile_ast.db", null, version);
    }

    @Override
    public Class[] getTableClasses() {
        return tableClasses;
    }
}
