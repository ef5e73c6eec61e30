/*
 * Contact DAO that limits ids and the number query to non-deleted raw contacts whose contact_type
 * is 0. It falls back to the inherited queries when that filter yields nothing.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class Alcatel_OT906_ContactDaoV2 extends SYSContactDaoV2 {

    public Alcatel_OT906_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * Appends matching ids as strings to raw_id, and a null or empty cursor hands the list to the
     * superclass instead. Groups are re-read in both cases. Any Throwable is only logged, so
     * raw_id may hold a partial list.
     */
    @Override
    protected void getAllEntityIdDefault(ArrayList raw_id) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.DELETED + " = 0 AND contact_type = 0", null, null);
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    raw_id.add(cursor.getString(0));
                }

            } else {
                super.getAllEntityIdDefault(raw_id);
            }

            groupDao.readAllGroups();
        } catch (Throwable t) {
            Plog.e("Alcatel_OT906_ContactDaoV2", "getAllEntityId Throwable " + t.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.DELETED + " = 0 AND contact_type = 0", null, null);
        } catch (Throwable t) {
            Plog.e("Alcatel_OT906_ContactDaoV2", "queryNumber Throwable " + t.getMessage());
        }

        // A non-empty filtered cursor is returned already on its first row. An empty or failed
        // query is closed and replaced by the inherited query, and the caller must close whichever
        // cursor comes back.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null)
                cursor.close();
            cursor = super.queryNumberDefault();
        }
        return cursor;
    }
}
