/*
 * Narrows contact reads to non-deleted raw contacts whose indicate_phone_or_sim_contact column
 * equals -1 and delegates to the inherited queries when that filter returns no rows. The column is
 * named as a literal. If the query throws, queryNumberDefault logs it and still takes the
 * fallback, while getAllEntityIdDefault only logs it.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class PHILIPS_W632_ContactDaoV2 extends SYSContactDaoV2 {

    public PHILIPS_W632_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cur = null;
        try {
            // 通讯录原始表
            cur = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
                    RawContacts.DELETED + " = 0 AND indicate_phone_or_sim_contact = -1", null, null);
        } catch (Throwable e) {
            Plog.e("PHILIPS_W632_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // A null cursor from a failed query and an empty cursor both take the fallback. The empty
        // one is closed first, so only the returned cursor stays open.
        if (cur == null || !cur.moveToFirst()) {
            if (cur != null) {
                cur.close();
            }
            cur = super.queryNumberDefault();
        }
        return cur;
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList array) {
        Cursor cur = null;
        try {
            // 通讯录原始表
            cur = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
                    RawContacts.DELETED + " = 0 AND indicate_phone_or_sim_contact = -1", null, null);
            // 查询普通手机联系人
            if (cur != null && cur.moveToFirst()) {
                // Each row adds its _ID as a string, after whatever the list already holds.
                // groupDao.readAllGroups runs once the ids, or the inherited ids, are gathered.
                while (!cur.isAfterLast()) {
                    array.add(cur.getString(0));
                    cur.moveToNext();
                }
            } else {
                super.getAllEntityIdDefault(array);
            }
            // 通讯录组表
            groupDao.readAllGroups();
        } catch (Throwable e) {
            Plog.e("PHILIPS_W632_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

}
