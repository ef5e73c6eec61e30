/*
 * Device-specific contact reader that narrows the raw-contact ID query used for numbers to rows
 * that are not deleted and have is_sim = 0. If that query throws, returns null or yields no rows,
 * it falls back to the parent's default query.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * 三星 SCH-I509：只读取非 SIM 卡联系人
 */
public class SumSung_GT_SCH_I509_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {


    public SumSung_GT_SCH_I509_ContactDaoV2(Context context) {
        super(context);
    }
    
    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    Contacts._ID
            }, RawContacts.DELETED + " = 0 AND is_sim = 0", null, null);
        } catch (Throwable e) {
            Plog.e("SumSung_GT_SCH_I509_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // An empty result counts as a failure. The cursor is closed here because the caller only
        // ever receives the parent's cursor in that case.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            return super.queryNumberDefault();
        }
        return cursor;
    }

}
