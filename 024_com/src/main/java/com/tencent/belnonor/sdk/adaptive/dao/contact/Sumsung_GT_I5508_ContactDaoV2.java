/*
 * Samsung variant that sends contact adding through the one-by-one path. It also limits the number
 * query to non-deleted rows with is_sim = 0, and falls back to the parent query when the filtered
 * one fails or is empty.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.object.EntityProperty;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.List;

/**
 * 三星 GT-I5508：逐条添加联系人，只读取非 SIM 卡联系人
 */
public class Sumsung_GT_I5508_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

    public Sumsung_GT_I5508_ContactDaoV2(Context context) {
        super(context);
    }
    
    /**
     * Delegates to the inherited addOneByOne with the same three arguments. The is_sim array and
     * the newRawContactId list go straight through to it.
     */
    @Override
    protected boolean AddOneByOneDefault(List<EntityProperty> allProperty, List<Long> newRawContactId, int[] is_sim) {
        return addOneByOne(allProperty, newRawContactId, is_sim);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    Contacts._ID
            }, RawContacts.DELETED + " = 0 AND is_sim = 0", null, null);
        } catch (Throwable e) {
            Plog.e("Sumsung_GT_I5508_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // A null cursor here means the query threw or returned null. A cursor with no rows is
        // closed before the fallback, so at most one cursor leaves this method open.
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
