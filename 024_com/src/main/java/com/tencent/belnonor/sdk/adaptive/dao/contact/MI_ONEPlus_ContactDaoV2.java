/*
 * Limits ID and number lookups to raw contacts that are not deleted and whose account name is
 * "default". Each lookup hands off to the parent's version when that selection gives null or no
 * rows.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MI_ONEPlus_ContactDaoV2 extends SYSContactDaoV2 {

    public MI_ONEPlus_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * Collects matching _ID values as strings into ids. Throwables are logged and swallowed, and
     * finally closes whichever cursor this method opened.
     */
    @Override
    protected void getAllEntityIdDefault(ArrayList<String> ids) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                RawContacts._ID
            }, "deleted = 0 AND account_name = ? ", new String[] {
                "default"
            }, null);

            // An empty or null result moves the whole job to the parent, so ids never gets rows
            // from both queries in one call.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ids.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } else {
                super.getAllEntityIdDefault(ids);
            }

        } catch (Throwable t) {
            Plog.e("MI_ONEPlus_ContactDaoV2", "getAllEntityId Throwable " + t.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same selection projecting only _ID; a non-empty cursor is returned open on its first row,
     * and the caller closes it.
     */
    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                RawContacts._ID
            }, "deleted = 0 AND account_name = ? ", new String[] {
                "default"
            }, null);

        } catch (Throwable t) {
            Plog.e("MI ONEPlus", "queryNumber Throwable " + t.getMessage());
        }
        // Combines the null and empty checks: an empty cursor is closed, a null one needs no
        // closing, and either way the parent's cursor is returned.
        if (cursor != null && cursor.moveToFirst()) {

        } else {
            if (cursor != null) {
                cursor.close();
            }
            return super.queryNumberDefault();
        }
        return cursor;
    }
}
