/*
 * Creates and versions a single-table SQLite store of card rows. SQLiteOpenHelper calls onCreate
 * when the database file is first opened, and onUpgrade when the stored version is older than the
 * one passed to the constructor. Each row is tagged with an account string in the uin column.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QQCardDBHelper extends SQLiteOpenHelper 
{

    private static final String COLUMN_BACK_COLOR_TYPE = "backColorType";
    private static final String COLUMN_CARD_APP_ID = "cardAppId";
    private static final String COLUMN_CARD_FIELD = "cardField";
    private static final String COLUMN_CARD_FROM = "cardFrom";
    private static final String COLUMN_CARD_ID = "cardId";
    private static final String COLUMN_CARD_ID1 = "cardId1";
    private static final String COLUMN_CARD_SERIAL_NO = "cardSerialNo";
    private static final String COLUMN_CARD_SOURCE_ID = "cardSourceId";
    private static final String COLUMN_CARD_TYPE = "cardType";
    private static final String COLUMN_ICON_URL = "iconUrl";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_LEFT_DAYS = "leftDays";
    private static final String COLUMN_PINYIN = "pinyin";
    private static final String COLUMN_STATU = "statu";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_UIN = "uin";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_USE_TIPS = "useTips";
    private static final String COLUMN_VALID_TIPS = "validTips";
    private static final String DATABASE_NAME = "QQCard.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "cards_table";

    public QQCardDBHelper(Context paramContext)
    {
        // The constructor passes literal values, not DATABASE_NAME and DATABASE_VERSION, so
        // raising the constant alone does not trigger onUpgrade; the literal 1 has to change as
        // well.
        super(paramContext, "QQCard.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase paramSQLiteDatabase)
    {
        // SQLite assigns id, and no other column is unique, so the same cardId can appear in
        // several rows.
        paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS cards_table (id INTEGER PRIMARY KEY AUTOINCREMENT, uin NVARCHAR, cardId NVARCHAR, title NVARCHAR, pinyin VARCHAR, iconUrl VARCHAR, useTips NVARCHAR, validTips NVARCHAR, cardFrom NVARCHAR, backColorType NVARCHAR, statu INTEGER, url VARCHAR, type INTEGER, leftDays INTEGER, cardType INTEGER, cardId1 NVARCHAR, cardSerialNo NVARCHAR, cardAppId NVARCHAR, cardField INTEGER, cardSourceId INTEGER );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
    {
        // An upgrade discards every stored row instead of migrating it, and onCreate then rebuilds
        // the table empty.
        paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS cards_table");
        onCreate(paramSQLiteDatabase);
    }
}
