/*
 * Adapts contact reads and updates to raw contacts held under a fixed account name. Both queries
 * select non-deleted rows in that account and fall back to the inherited methods when they get no
 * rows. updateDefault writes that same account name with a fixed type, so updated rows stay within
 * what the queries select.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.sync.contact.ContactInfo;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class SHARP_SH8188U_ContactDaoV2 extends SYSContactDaoV2 {

    public SHARP_SH8188U_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cur = null;
        try {
            // 通讯录原始表
            cur = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] { RawContacts._ID }, RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ? ",
                    new String[] { "Phone" }, null);
            // 查询普通手机联系人
        } catch (Throwable e) {
            Plog.e("SHARP_SH8188U_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // A null result from a failed query and an empty result both use the inherited query. The
        // empty cursor is closed before it is replaced.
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
            cur = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] { RawContacts._ID }, RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ? ",
                    new String[] { "Phone" }, null);
            // 查询普通手机联系人
            if (cur != null && cur.moveToFirst()) {
                // Each row's _ID is appended as a string to the caller's list, which is not
                // cleared first.
                while (!cur.isAfterLast()) {
                    array.add(cur.getString(0));
                    cur.moveToNext();
                }
            } else {
                // Only null or empty results delegate. An exception is logged by the catch, and
                // the finally block still closes the cursor.
                super.getAllEntityIdDefault(array);
            }
        } catch (Throwable e) {
            Plog.e("SHARP_SH8188U_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * Builds one update aimed at the raw contact whose _ID equals the entity id, concatenated into
     * the selection. STARRED is "1" only when info.count is exactly 1. The groups argument is not
     * read.
     */
    @Override
    protected ContentProviderOperation updateDefault(IEntity entity, ArrayList groups, ContactInfo info) {
        // 更新sim卡或电话上联系人的操作
        return ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI)
                .withSelection(RawContacts._ID + "=" + entity.getId(), null)
                .withValue(RawContacts.STARRED, (info.count == 1) ? "1" : "0")
                .withValue(RawContacts.ACCOUNT_NAME, "Phone")
                .withValue(RawContacts.ACCOUNT_TYPE, "FIH")
                .withValue(RawContacts.CUSTOM_RINGTONE, info.photoPath)
                .build();
    }

}
