/*
 * Narrows contact enumeration on the C8812 to non-deleted raw contacts of the account named Phone.
 * When that account has no rows, it falls back to SIM_Acount_Name_ContactDaoV2.
 * getAllEntityIdDefault collects the matching ids into the caller's list, and queryNumberDefault
 * returns the matching cursor for the caller to read and close.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 华为,设备C8812
 *
 */
public class HW_C8812_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {
    
    public HW_C8812_ContactDaoV2(Context context) {
        super(context);
    }
    
    /**
     * 枚举账户为Phone的联系人
     */
    @Override
    protected void getAllEntityIdDefault(ArrayList entityIds) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(RawContacts.CONTENT_URI, // 联系人raw
                    new String[] { RawContacts._ID },
                    "deleted = 0 AND account_name = ? ", new String[] { "Phone" }, null);
            // A null or empty result hands enumeration to the superclass; the cursor from this
            // query is still closed in finally, after the inherited call returns.
            if (cursor == null || !cursor.moveToFirst()) {//如果没有Phone账户联系人
                super.getAllEntityIdDefault(entityIds);
            } else {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    entityIds.add(cursor.getString(0)); //联系人
                }
            }
        } catch (Throwable e) {
            Plog.e("HW_U8950D_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * 查询账户为Phone的联系人，没有时使用默认实现。
     */
    @Override
    protected Cursor queryNumberDefault() {
        Cursor phoneCursor = null;//通讯录联系人raw
        try {
            phoneCursor = contentResolver.query(RawContacts.CONTENT_URI, // 匹配本地联系人
                    new String[] { RawContacts._ID },// 查找联系人raw
                    "deleted = 0 AND account_name = ? ", new String[] { "Phone" }, null);
        } catch (Throwable e) {
            Plog.e("HW_U8950D_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
            phoneCursor = null;
        }
        // A query failure is treated the same as no rows: the catch sets the cursor to null, so
        // the superclass query is used. A non-empty cursor is returned already moved to its first
        // row.
        if (phoneCursor == null || !phoneCursor.moveToFirst()) {//如果没有Phone账户联系人
            if (phoneCursor != null) {
                phoneCursor.close();
            }
            phoneCursor = super.queryNumberDefault();
        }
        return phoneCursor;
    }
    
}
