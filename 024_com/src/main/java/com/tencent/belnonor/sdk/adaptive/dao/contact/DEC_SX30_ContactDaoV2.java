/*
 * Contact DAO whose number query keeps only non-deleted raw contacts with is_sim_contact 0, both
 * passed as bound arguments. It falls back to the inherited query when that returns nothing.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

public class DEC_SX30_ContactDaoV2 extends SYSContactDaoV2 {

    public DEC_SX30_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.DELETED + "=? AND is_sim_contact=?", new String[]{String.valueOf(0), String.valueOf(0)}, null);
        } catch (Throwable t) {
            Plog.e("DEC_SX30_ContactDaoV2", "queryNumber Throwable " + t.getMessage());
        }

        // Covers both a thrown query, which leaves cursor null, and an empty result; the empty
        // cursor is closed before the inherited query replaces it.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null)
                cursor.close();
            cursor = super.queryNumberDefault();
        }
        return cursor;
    }
}
