/*
 * Holds one writable connection to the card table and turns QQCardItem objects into rows and back.
 * The constructor opens the database through the helper, and every other method uses that same
 * handle until close is called. Writes go through insertCards, which uses one transaction per
 * batch, or through the delete and clear methods. Reads filter by the uin string and build a new
 * item from the cursor for each row, and each read method fills a different set of fields.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QQCardDBManager 
{
    private static final String TABLE_NAME = "cards_table";
    private QQCardDBHelper dbHelper;
    private SQLiteDatabase database;

    public QQCardDBManager(Context paramContext)
    {
        this.dbHelper = new QQCardDBHelper(paramContext);
        // getWritableDatabase creates the file and runs the helper's onCreate on first use, so the
        // table exists before any other method here runs; it throws if the database cannot be
        // opened.
        this.database = this.dbHelper.getWritableDatabase();
    }

    public void clearCards()
    {
        // Removes the rows of every uin, not just one account, and keeps the table itself.
        this.database.execSQL("delete from cards_table");
    }

    public void close()
    {
        // Closes the handle opened in the constructor; the manager never reopens it, so a new
        // instance is needed afterwards.
        this.database.close();
    }

    // Deletes by cardId when present, otherwise by cardId1.
    public void deleteCard(QQCardItem paramQQCardItem)
    {
        // TextUtils.isEmpty treats null and "" alike, and when both identifiers are empty nothing
        // is deleted. Because cardId is not unique, every row with a matching value is removed.
        if (!TextUtils.isEmpty(paramQQCardItem.a))
            this.database.delete("cards_table", "cardId = ?", new String[] { String.valueOf(paramQQCardItem.a) });
        else if (!TextUtils.isEmpty(paramQQCardItem.b))
            this.database.delete("cards_table", "cardId1 = ?", new String[] { String.valueOf(paramQQCardItem.b) });
    }

    public void deleteCardById(int paramInt)
    {
        // The int is matched as its decimal string, so 42 binds as "42" against cardId.
        this.database.delete("cards_table", "cardId = ?", new String[] { String.valueOf(paramInt) });
    }

    public void dropTable()
    {
        // onCreate is not called here, so the table comes back only through the helper's create or
        // upgrade path.
        this.database.execSQL("drop table if exists cards_table");
    }

    public void insertCards(List paramList, String paramString)
    {
        // All inserts share one transaction. If any item throws, for example a list element that
        // is not a QQCardItem, the transaction ends without being marked successful and none of
        // the batch's rows are kept.
        this.database.beginTransaction();
        try
        {
            Iterator localIterator = paramList.iterator();
            while (localIterator.hasNext())
            {
                QQCardItem localQQCardItem = (QQCardItem)localIterator.next();
                // The values are positional and must keep the order of the 18 columns named below,
                // and paramString fills uin on every row. leftDays is not written, so it stays
                // NULL, and a card that is already stored gets a second row.
                Object[] arrayOfObject = { paramString, localQQCardItem.a, localQQCardItem.c, localQQCardItem.l, localQQCardItem.d, localQQCardItem.e, localQQCardItem.f, localQQCardItem.g, localQQCardItem.h, Integer.valueOf(localQQCardItem.a_4), localQQCardItem.i, Integer.valueOf(localQQCardItem.b_4), Integer.valueOf(localQQCardItem.f_2), localQQCardItem.b, localQQCardItem.j, localQQCardItem.k, Integer.valueOf(localQQCardItem.d_3), Integer.valueOf(localQQCardItem.e_2) };
                this.database.execSQL("insert into cards_table(uin,cardId,title,pinyin,iconUrl,useTips,validTips,cardFrom,backColorType,statu,url,cardType,type,cardId1,cardSerialNo,cardAppId,cardField,cardSourceId) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", arrayOfObject);
            }
            this.database.setTransactionSuccessful();
        }
        finally
        {
            // endTransaction commits only when setTransactionSuccessful was reached; an empty list
            // commits no rows.
            this.database.endTransaction();
        }
    }

    public List queryCardsByType(String paramString, int paramInt)
    {
        ArrayList localArrayList = new ArrayList();
        // cardType is bound as a string, so 2 becomes "2". Rows must match both uin and type, and
        // no ordering is requested.
        Cursor localCursor = this.database.query("cards_table", new String[] { "cardId", "cardId1", "title", "pinyin", "iconUrl", "useTips", "validTips", "cardFrom", "backColorType", "statu", "url", "type", "leftDays", "cardType", "cardSerialNo", "cardAppId", "cardField", "cardSourceId" }, "uin=? and cardType=?", new String[] { paramString, paramInt + "" }, null, null, null);
        while (localCursor.moveToNext())
        {
            QQCardItem localQQCardItem = new QQCardItem();
            localQQCardItem.a = localCursor.getString(localCursor.getColumnIndex("cardId"));
            localQQCardItem.c = localCursor.getString(localCursor.getColumnIndex("title"));
            localQQCardItem.l = localCursor.getString(localCursor.getColumnIndex("pinyin"));
            localQQCardItem.d = localCursor.getString(localCursor.getColumnIndex("iconUrl"));
            localQQCardItem.e = localCursor.getString(localCursor.getColumnIndex("useTips"));
            localQQCardItem.f = localCursor.getString(localCursor.getColumnIndex("validTips"));
            localQQCardItem.g = localCursor.getString(localCursor.getColumnIndex("cardFrom"));
            localQQCardItem.h = localCursor.getString(localCursor.getColumnIndex("backColorType"));
            localQQCardItem.a_4 = localCursor.getInt(localCursor.getColumnIndex("statu"));
            localQQCardItem.i = localCursor.getString(localCursor.getColumnIndex("url"));
            localQQCardItem.b_4 = localCursor.getInt(localCursor.getColumnIndex("cardType"));
            // leftDays is read here even though insertCards never writes it.
            localQQCardItem.c_3 = localCursor.getInt(localCursor.getColumnIndex("leftDays"));
            localQQCardItem.f_2 = localCursor.getInt(localCursor.getColumnIndex("type"));
            localQQCardItem.b = localCursor.getString(localCursor.getColumnIndex("cardId1"));
            localQQCardItem.j = localCursor.getString(localCursor.getColumnIndex("cardSerialNo"));
            localQQCardItem.k = localCursor.getString(localCursor.getColumnIndex("cardAppId"));
            localQQCardItem.d_3 = localCursor.getInt(localCursor.getColumnIndex("cardField"));
            localQQCardItem.e_2 = localCursor.getInt(localCursor.getColumnIndex("cardSourceId"));
            localArrayList.add(localQQCardItem);
        }
        localCursor.close();
        return localArrayList;
    }

    public List searchCards(String paramString1, String paramString2)
    {
        ArrayList localArrayList = new ArrayList();
        // The term is wrapped in % for a substring match on title, useTips or cardFrom. An empty
        // term matches every row of the uin that has a non-null value in one of those columns, and
        // % or _ inside the term act as wildcards.
        Cursor localCursor = this.database.rawQuery("select * from cards_table where uin =? and (title like ? or useTips like ? or cardFrom like ?)", new String[] { paramString1, "%" + paramString2 + "%", "%" + paramString2 + "%", "%" + paramString2 + "%" });
        while (localCursor.moveToNext())
        {
            QQCardItem localQQCardItem = new QQCardItem();
            // Only eight text fields are set; pinyin, cardId1 and all integer columns are left as
            // a new QQCardItem has them.
            localQQCardItem.a = localCursor.getString(localCursor.getColumnIndex("cardId"));
            localQQCardItem.c = localCursor.getString(localCursor.getColumnIndex("title"));
            localQQCardItem.d = localCursor.getString(localCursor.getColumnIndex("iconUrl"));
            localQQCardItem.e = localCursor.getString(localCursor.getColumnIndex("useTips"));
            localQQCardItem.f = localCursor.getString(localCursor.getColumnIndex("validTips"));
            localQQCardItem.g = localCursor.getString(localCursor.getColumnIndex("cardFrom"));
            localQQCardItem.h = localCursor.getString(localCursor.getColumnIndex("backColorType"));
            localQQCardItem.i = localCursor.getString(localCursor.getColumnIndex("url"));
            localArrayList.add(localQQCardItem);
        }
        localCursor.close();
        return localArrayList;
    }

    public List searchCardsByPinyin(String paramString1, String paramString2)
    {
        ArrayList localArrayList = new ArrayList();
        // Uses the same substring match as searchCards, but only on the pinyin column, and fills
        // the same reduced set of fields.
        Cursor localCursor = this.database.rawQuery("select * from cards_table where uin =? and pinyin like ?", new String[] { paramString1, "%" + paramString2 + "%" });
        while (localCursor.moveToNext())
        {
            QQCardItem localQQCardItem = new QQCardItem();
            localQQCardItem.a = localCursor.getString(localCursor.getColumnIndex("cardId"));
            localQQCardItem.c = localCursor.getString(localCursor.getColumnIndex("title"));
            localQQCardItem.d = localCursor.getString(localCursor.getColumnIndex("iconUrl"));
            localQQCardItem.e = localCursor.getString(localCursor.getColumnIndex("useTips"));
            localQQCardItem.f = localCursor.getString(localCursor.getColumnIndex("validTips"));
            localQQCardItem.g = localCursor.getString(localCursor.getColumnIndex("cardFrom"));
            localQQCardItem.h = localCursor.getString(localCursor.getColumnIndex("backColorType"));
            localQQCardItem.i = localCursor.getString(localCursor.getColumnIndex("url"));
            localArrayList.add(localQQCardItem);
        }
        localCursor.close();
        return localArrayList;
    }
}
