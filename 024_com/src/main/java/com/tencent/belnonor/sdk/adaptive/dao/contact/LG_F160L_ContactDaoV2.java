/*
 * Restricts contact-ID and number lookups to raw contacts that are not deleted and whose account
 * name is "Phone". When that filter finds nothing, the ID lookup uses the parent's version
 * instead, then reloads groups through the inherited groupDao. The number lookup hands its cursor
 * straight back.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class LG_F160L_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

    public LG_F160L_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * Fills ids with matching _ID values as strings, read from column 0, the only projected
     * column. Any Throwable, including one from the parent fallback, is logged and swallowed, so
     * ids may be left partly filled.
     */
    @Override
    protected void getAllEntityIdDefault(ArrayList<String> ids) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                RawContacts._ID
            }, "deleted = 0 AND account_name = ?", new String[] {
                "Phone"
            }, null);

            // A null or empty result sends the whole lookup to the parent, so one call never mixes
            // rows from both sources.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ids.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } else {
                super.getAllEntityIdDefault(ids);
            }

            // Runs after either branch, but is skipped when anything above throws.
            groupDao.readAllGroups();

        } catch (Throwable t) {
            Plog.e("LG_F160L_ContactDaoV2", "getAllEntityId Throwable " + t.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the open cursor for the caller to close. It is null if the query threw, and an empty
     * result is returned as is rather than passed to the parent.
     */
    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                RawContacts._ID
            }, "deleted = 0 AND account_name = ?", new String[] {
                "Phone"
            }, null);

        } catch (Throwable t) {
            Plog.e("LG_F160L_ContactDaoV2", "queryNumber Throwable " + t.getMessage());
        }
        return cursor;
    }
}
