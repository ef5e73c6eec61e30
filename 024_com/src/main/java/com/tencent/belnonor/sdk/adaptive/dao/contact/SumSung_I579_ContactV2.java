/*
 * Limits the number query to non-deleted raw contacts with is_sim = 0 and returns that open cursor
 * to the caller. If the filtered query throws or yields nothing, it uses the
 * SIM_Acount_Name_ContactDaoV2 default.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

public class SumSung_I579_ContactV2  extends SIM_Acount_Name_ContactDaoV2 {

    public SumSung_I579_ContactV2(Context context) {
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
            Plog.e("SumSung_I579_ContactV2", "queryNumber Throwable " + e.getMessage());
        }
        // moveToFirst both checks for at least one row and leaves the returned cursor on its first
        // row. A cursor with no rows is closed before falling back, so no cursor is left open.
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
