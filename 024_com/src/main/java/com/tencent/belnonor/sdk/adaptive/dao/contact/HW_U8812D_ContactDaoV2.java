/*
 * Limits contact enumeration on the U8812D to non-deleted raw contacts with no account name. When
 * there are none, it falls back to the inherited SYSContactDaoV2 queries. getAllEntityIdDefault
 * adds the ids to the caller's list, while queryNumberDefault returns the cursor itself.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class HW_U8812D_ContactDaoV2 extends SYSContactDaoV2 {
    
    public HW_U8812D_ContactDaoV2(Context context) {
        super(context);
    }
    
    @Override
    protected Cursor queryNumberDefault() {
        Cursor phoneCursor = null;//通讯录联系人raw
        try {
            // The account filter uses IS NULL rather than a bound argument, so no selection
            // arguments are passed.
            phoneCursor = contentResolver.query(RawContacts.CONTENT_URI, // 匹配本地联系人
                    new String[] { RawContacts._ID },// 查找联系人raw
                    "deleted = 0 AND account_name is null", null, null);
        } catch (Throwable e) {
            Plog.e("HW_U8950D_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
            phoneCursor = null;
        }
        // A thrown query and an empty result are both handled by the inherited query. The empty
        // cursor is closed first, and a non-empty cursor is returned sitting on its first row.
        if (phoneCursor == null || !phoneCursor.moveToFirst()) {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
            phoneCursor = super.queryNumberDefault();
        }
        return phoneCursor;
    }
    
    /**
     * 枚举没有账户的联系人
     */
    @Override
    protected void getAllEntityIdDefault(ArrayList entityIds) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(RawContacts.CONTENT_URI,// 联系人raw
                    new String[] { RawContacts._ID },
                    "deleted = 0 AND account_name is null ", null, null);
            // With no accountless rows, the inherited enumeration fills entityIds; otherwise every
            // returned id is appended in cursor order.
            if (cursor == null || !cursor.moveToFirst()) {
                super.getAllEntityIdDefault(entityIds);
            } else {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    entityIds.add(cursor.getString(0)); // 联系人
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
}
