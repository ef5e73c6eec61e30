/*
 * Restricts contact reads to non-deleted raw contacts under one fixed account name and falls back
 * to the inherited queries when that account has no rows. Both overrides run the same raw-contacts
 * query. queryNumberDefault hands its open cursor to the caller, while getAllEntityIdDefault
 * copies the ids into the list and closes its own cursor.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class Oppo_X903_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {
    public Oppo_X903_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        // If the query throws, cur stays null, and the check below sends that case to the
        // inherited query.
        Cursor cur = null;
        try {
            // 通讯录原始表
            cur = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] { RawContacts._ID }, RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ?",
                    new String[] { "oppo" }, null);
            // 查询普通手机联系人
        } catch (Throwable e) {
            Plog.e("KUPAI_N930_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // moveToFirst serves as the emptiness test and leaves the returned cursor on its first
        // row, so the caller must close it.
        if (cur != null && cur.moveToFirst()) {
            return cur;
        } else {
            // 没有查到联系人，则按照正常流程查询
            if (cur != null) {
                // Closing the empty cursor before delegating keeps it from staying open, since
                // only the inherited cursor is returned.
                cur.close();
            }
            return super.queryNumberDefault();
        }
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList array) {
        Cursor cur = null;
        try {
            // 通讯录原始表
            cur = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] { RawContacts._ID }, RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ?",
                    new String[] { "oppo" }, null);
            // 查询普通手机联系人
            if (cur != null && cur.moveToFirst()) {
                while (!cur.isAfterLast()) {
                    array.add(cur.getString(0));
                    cur.moveToNext();
                }
            } else {
                // Only a null or empty result delegates here. groupDao.readAllGroups then runs
                // after either branch, inside the same try, so a failure there is only logged.
                super.getAllEntityIdDefault(array);
            }
            // 通讯录组表
            groupDao.readAllGroups();
        } catch (Throwable e) {
            Plog.e("KUPAI_N930_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

}
