/*
 * Reads contacts through the legacy People table while leaving out rows whose category_id is "1",
 * for both the ID listing and the number query. Each query falls back to the parent's version when
 * it returns null or no rows. Non-empty cursors go back open for the caller to close.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;
import android.provider.Contacts.People;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV1;
import com.tencent.belnonor.sdk.utils.log.Plog;

public class MOTO_A1260_ContactDaoV1 extends SYSContactDaoV1 {
    public MOTO_A1260_ContactDaoV1(Context context) {
        super(context);
    }

    /**
     * Projects _ID and _SYNC_ACCOUNT, ordered by ODERBYID, with the selection argument bound as
     * the string "1". A non-empty cursor is left on its first row; an empty one is closed before
     * the parent's cursor is returned.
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
            Plog.e("MOTO_A1260_ContactDaoV1", "getAllEntityId Throwable " + t.getMessage());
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
     * Same filter with only _ID and no sort order. A query that throws is logged and treated like
     * a null result, so the parent answers.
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
            Plog.e("MOTO_A1260_ContactDaoV1", "queryNumber Throwable " + t.getMessage());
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
