/*
 * Reads contacts through the legacy People table, skipping rows whose category_id is "1", for the
 * ID listing and the number query. Either query falls back to the parent when it gets null or no
 * rows. A separate row walk turns whichever cursor the listing produced into ID strings.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;
import android.provider.Contacts.People;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV1;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_A1680_ContactDaoV1 extends SYSContactDaoV1 {
    public MOTO_A1680_ContactDaoV1(Context context) {
        super(context);
    }

    /**
     * Projects _ID and _SYNC_ACCOUNT ordered by ODERBYID. A non-empty cursor comes back positioned
     * on its first row; an empty one is closed and the parent's cursor is returned instead.
     */
    @Override
    protected Cursor getAllEntityIdDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Contacts.People.CONTENT_URI, new String[] {
                People._ID, People._SYNC_ACCOUNT
            }, "category_id<>?", new String[] {
                "1"
            }, ODERBYID);

        } catch (Throwable t) {
            Plog.e("MOTO_A1680_ContactDaoV1", "getAllEntityId Throwable " + t.getMessage());
        }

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

    /**
     * Rewinds with moveToFirst, so the first row is included even if the cursor was already moved.
     * It reads _ID by name rather than by position, so column order does not matter. An empty
     * cursor leaves ids unchanged.
     */
    @Override
    protected void getAllEntityIdDefault_2(ArrayList<String> ids, Cursor cursor) {

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int columnId = cursor.getColumnIndex(People._ID);
                ids.add(cursor.getString(columnId));
                cursor.moveToNext();
            }
        }
    }

    /**
     * Number query with the same category filter and fallback, projecting only _ID without
     * ordering.
     */
    @Override
    protected Cursor queryNumberDefault() {
        Cursor numberCursor = null;
        try {
            numberCursor = contentResolver.query(Contacts.People.CONTENT_URI, new String[] {
                People._ID
            }, "category_id<>?", new String[] {
                "1"
            }, null);

        } catch (Throwable t) {
            Plog.e("MOTO_A1680_ContactDaoV1", "queryNumber Throwable " + t.getMessage());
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
