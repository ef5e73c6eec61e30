/*
 * Contact DAO that skips raw contacts in accounts named HTC or SIM when collecting ids and
 * querying numbers. It falls back to the inherited queries when the filtered query gives nothing.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class HTC_A310_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_A310_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList raw_id) {
        Cursor cursor = null;
        try {
            // The explicit is null test keeps rows without an account name: in SQL, NULL <> 'HTC'
            // is not true, so without it those rows would drop out. Example: a name of null or
            // Google is kept, while SIM or HTC is excluded.
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID},
                    ContactsContract.RawContacts.DELETED + " = 0 AND " +
                            "(" + ContactsContract.RawContacts.ACCOUNT_NAME + " is null" +
                            " or " + "(" + ContactsContract.RawContacts.ACCOUNT_NAME + " <> 'HTC'" +
                            " AND " + ContactsContract.RawContacts.ACCOUNT_NAME + " <> 'SIM'" +
                            ")" +
                            ")",
                    null, null);
            // Ids are appended as strings; a null or empty cursor lets the superclass fill raw_id
            // instead, and groups are re-read after either path.
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    raw_id.add(cursor.getString(0));
                }

            } else {
                super.getAllEntityIdDefault(raw_id);
            }

            groupDao.readAllGroups();
        } catch (Throwable t) {
            // Any Throwable, including one from the superclass or readAllGroups, ends the method
            // here with raw_id possibly partly filled; the cursor is still closed.
            Plog.e("HTC_A310_ContactDaoV2", "getAllEntityId Throwable " + t.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID},
                    ContactsContract.RawContacts.DELETED + " = 0 AND " +
                            "(" + ContactsContract.RawContacts.ACCOUNT_NAME + " is null" +
                            " or " + "(" + ContactsContract.RawContacts.ACCOUNT_NAME + " <> 'HTC'" +
                            " AND " + ContactsContract.RawContacts.ACCOUNT_NAME + " <> 'SIM'" +
                            ")" +
                            ")",
                    null, null);
        } catch (Throwable t) {
            Plog.e("HTC_A310_ContactDaoV2", "queryNumber Throwable " + t.getMessage());
        }

        // A non-empty filtered cursor is returned on its first row for the caller to close;
        // otherwise the inherited query is used.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null)
                cursor.close();
            cursor = super.queryNumberDefault();
        }
        return cursor;
    }
}
