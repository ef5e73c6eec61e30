/*
 * Narrows the number query to non-deleted raw contacts whose dirty flag is 1 and delegates to the
 * inherited query when none match or the query fails.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

/** MT11i */
public class SE_MT11i_ContactDaoV2 extends SE_base_ContactDaoV2 {

    public SE_MT11i_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cur = null;
        try {
            // 通讯录原始表
            cur = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
                    RawContacts.DELETED + " = 0 AND dirty = 1", null, null);
            // 查询普通手机联系人
        } catch (Throwable e) {
            Plog.e("SE_MT11i_ContactDaoV2", "queryNumber Throwable " + e.getMessage());

        }
        // A null cursor from a failed query and an empty one both fall through to the inherited
        // query. The empty one is closed first, and a non-empty one is returned on its first row.
        if (cur == null || !cur.moveToFirst()) {
            if (cur != null) {
                cur.close();
            }
            cur = super.queryNumberDefault();
        }
        return cur;
    }

}
