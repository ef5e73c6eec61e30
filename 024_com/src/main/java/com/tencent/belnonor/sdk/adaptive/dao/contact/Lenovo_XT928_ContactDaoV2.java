/*
 * Narrows ID and number lookups to raw contacts that are not deleted and belong to the account
 * named "local-contacts". When that filter yields no rows, or the query returns null, both lookups
 * use the parent's implementation instead.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class Lenovo_XT928_ContactDaoV2 extends SYSContactDaoV2 {

    public Lenovo_XT928_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * Adds each matching _ID, as a string, to ids. Any Throwable is logged and swallowed, and the
     * cursor is closed in finally even after the parent fallback has run.
     */
    @Override
    protected void getAllEntityIdDefault(ArrayList<String> ids) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                RawContacts._ID
            }, "deleted = 0 AND account_name = ?", new String[] {
                "local-contacts"
            }, null);

            // Null or empty switches entirely to the parent, so one call never combines the two
            // sources.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ids.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } else {
                super.getAllEntityIdDefault(ids);
            }

        } catch (Throwable t) {
            Plog.e("Lenovo_XT928_ContactDaoV2", "getAllEntityId Throwable " + t.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns a non-empty cursor open on its first row for the caller to close. An empty cursor is
     * closed before deferring to the parent; a null one, including after a logged exception,
     * defers directly.
     */
    @Override
    protected Cursor queryNumberDefault() {

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                RawContacts._ID
            }, "deleted = 0 AND account_name = ?", new String[] {
                "local-contacts"
            }, null);

        } catch (Throwable t) {
            Plog.e("Lenovo_XT928_ContactDaoV2", "queryNumber Throwable " + t.getMessage());
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {

            } else {
                cursor.close();
                return super.queryNumberDefault();
            }
        } else {
            return super.queryNumberDefault();
        }
        return cursor;
    }
}
