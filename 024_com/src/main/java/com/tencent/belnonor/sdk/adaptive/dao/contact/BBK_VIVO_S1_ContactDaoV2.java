/*
 * Contact DAO that keeps only non-deleted raw contacts with indicate_phone_or_sim_contact = -1. It
 * defers to SIM_Acount_Name_ContactDaoV2's queries when none match or no cursor comes back.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class BBK_VIVO_S1_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

    public BBK_VIVO_S1_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * Copies each matching id into raw_id, or lets the superclass fill it when the cursor is null
     * or empty. readAllGroups runs either way, and any Throwable is logged, possibly after a
     * partial fill.
     */
    @Override
    protected void getAllEntityIdDefault(ArrayList raw_id) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.DELETED + " = 0 AND indicate_phone_or_sim_contact = -1", null, null);
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    raw_id.add(cursor.getString(0));
                }

            } else {
                super.getAllEntityIdDefault(raw_id);
            }

            groupDao.readAllGroups();
        } catch (Throwable t) {
            Plog.e("BBK_VIVO_S1_ContactDaoV2", "getAllEntityId Throwable " + t.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.DELETED + " = 0 AND indicate_phone_or_sim_contact = -1", null, null);
        } catch (Throwable t) {
            Plog.e("BBK_VIVO_S1_ContactDaoV2", "queryNumber Throwable " + t.getMessage());
        }

        // A query that threw leaves cursor null, which also takes this fallback to the inherited
        // query; a non-empty result is returned already on its first row.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null)
                cursor.close();
            cursor = super.queryNumberDefault();
        }
        return cursor;
    }
}
