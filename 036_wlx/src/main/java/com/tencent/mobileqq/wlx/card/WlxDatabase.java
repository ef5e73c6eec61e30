/*
 * Declares the app's SQLite database as a lazily created DbManager singleton at version 3, listing
 * CardCertDAO and UserCertDao as its tables.
 */
package com.tencent.mobileqq.wlx.card;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.mobileqq.wlx.DbConstants;
import com.tencent.mobileqq.wlx.storage.sqlite.DbManager;

public class WlxDatabase extends DbManager {
    public static final Class<?>[] daoclasses = new Class[]{CardCertDAO.class, UserCertDao.class};
    public static volatile DbManager instance;

    /**
     * 描述：创建数据库
     */
    public WlxDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new WlxDatabase(context, DbConstants.DB_NAME, null, 3);
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 3;
    }

    @Override
    public Class<?>[] getDaoClasses() {
        return daoclasses;
    }
}
