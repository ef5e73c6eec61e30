/*
 * Adapts the legacy contacts access to a device whose People table tags contacts stored on the
 * phone with a "_sync_account" value of "phone". Inserted and updated rows get that tag, and the
 * ID queries return only tagged rows. When a People query throws, returns null or returns no rows,
 * the code falls back to the inherited query.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;
import android.provider.Contacts.People;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV1;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class LG_GT540_ContactDaoV2 extends SYSContactDaoV1 {

    public LG_GT540_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void addUserDefaultValuesDefault() {
        // values is the inherited row being built, and tagging its account as "phone" is what lets
        // the ID queries below find the contact again.
        values.put("_sync_account", "phone");
    }

    @Override
    protected void addUpdateUserDefault() {
        values.put("_sync_account", "phone");
    }

    @Override
    protected Cursor getAllEntityIdDefault() {
        Cursor cursor = null;
        try {
            // Columns are requested as _ID then _SYNC_ACCOUNT, so the account sits at index 1,
            // which getAllEntityIdDefault_2 reads by position.
            cursor = contentResolver.query(Contacts.People.CONTENT_URI, new String[] {
                People._ID, People._SYNC_ACCOUNT
            }, null, null, ODERBYID);

        } catch (Throwable t) {
            Plog.e("LG_GT540_ContactDaoV2", "getAllEntityId Throwable " + t.getMessage());
        }

        // An empty cursor is closed before falling back, so only a non-empty cursor is returned,
        // and it is left on its first row.
        if (cursor != null) {
            if (cursor.moveToFirst()) {

            } else {
                cursor.close();
                return super.getAllEntityIdDefault();
            }
        } else {
            return super.getAllEntityIdDefault();
        }

        return cursor;
    }

    @Override
    protected void getAllEntityIdDefault_2(ArrayList<String> ids, Cursor cursor) {
        int columnId = cursor.getColumnIndex(People._ID);
        // moveToNext starts from the cursor's current row, so rewind before the first row so that
        // the row reached by the moveToFirst above is read too.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            String value = cursor.getString(1);
            // Putting the constant first means a row with a null account is skipped rather than
            // failing.
            if ("phone".equals(value)) {
                ids.add(cursor.getString(columnId));
            }
        }
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor numberCursor = null;
        try {
            // Unlike getAllEntityIdDefault, the account filter is applied in the query's
            // selection, so the returned rows need no further check.
            numberCursor = contentResolver.query(Contacts.People.CONTENT_URI, new String[] {
                People._ID
            }, "_sync_account=?", new String[] {
                "phone"
            }, null);
        } catch (Throwable t) {
            Plog.e("LG_GT540_ContactDaoV2", "queryNumber Throwable " + t.getMessage());
        }
        if (numberCursor != null) {
            if (numberCursor.moveToFirst()) {

            } else {
                numberCursor.close();
                return super.queryNumberDefault();
            }
        } else {
            return super.queryNumberDefault();
        }
        return numberCursor;
    }

}
