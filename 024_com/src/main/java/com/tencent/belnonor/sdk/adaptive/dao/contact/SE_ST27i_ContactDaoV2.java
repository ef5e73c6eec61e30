/*
 * Limits id listing and the number query to non-deleted raw contacts in one fixed account name.
 * Inserts are tagged with that same name plus a fixed type, so contacts this class writes match
 * its own queries. Both reads use the same selection and fall back to the inherited method when it
 * returns no rows.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class SE_ST27i_ContactDaoV2 extends SYSContactDaoV2 {

    public SE_ST27i_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList array) {
        Cursor cur = null;
        try {
            // 通讯录原始表
            cur = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
                    RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ?", new String[] { "Phone contacts" }, null);
            // 查询普通手机联系人
            if (cur != null && cur.moveToFirst()) {
                // Ids are read from column 0 as strings and appended after whatever the list
                // already holds.
                while (!cur.isAfterLast()) {
                    array.add(cur.getString(0));
                    cur.moveToNext();
                }
            } else {
                // This is reached only for a null or empty cursor. An exception goes to the catch
                // instead and skips the fallback.
                super.getAllEntityIdDefault(array);
            }
        } catch (Throwable e) {
            Plog.e("SumSung_GT_I9100_ContactV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cur = null;
        try {
            // 通讯录原始表
            cur = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] { RawContacts._ID }, RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ?",
                    new String[] { "Phone contacts" }, null);
            // 查询普通手机联系人
        } catch (Throwable e) {
            Plog.e("SumSung_GT_I9100_ContactV2", "queryNumber Throwable " + e.getMessage());
        }
        // The non-empty cursor is returned still open on its first row, so closing it is the
        // caller's job.
        if (cur != null && cur.moveToFirst()) {
            return cur;
        } else {
            // 没有查到联系人，则按照正常流程查询
            if (cur != null) {
                cur.close();
            }
            return super.queryNumberDefault();
        }
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        // Returns the same builder with both account columns set, so the caller can keep chaining.
        return builder.withValue(RawContacts.ACCOUNT_NAME, "Phone contacts").withValue(RawContacts.ACCOUNT_TYPE, "com.sonyericsson.localcontacts");
    }

}
