/*
 * Keeps only non-deleted raw contacts with mode_id = 0. The condition is applied in SQL for both
 * the number cursor and the ID list, and the parent queries serve as the fallback when nothing
 * matches. After gathering IDs, the ID collection also reads all groups through groupDao.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 中兴 R750PLUS：只读取 mode_id 为 0 的联系人
 */
public class ZTE_R750PLUS_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

    public ZTE_R750PLUS_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // The filter is written directly into the selection, so no selection arguments are
            // passed.
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { Contacts._ID },
                    RawContacts.DELETED + " = 0 AND mode_id = 0", null, null);
        }
        catch (Throwable e) {
            Plog.e("ZTE_R750PLUS_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // An empty or missing cursor sends the call to the parent, after any open cursor is
        // closed.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            return super.queryNumberDefault();
        }
        return cursor;
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList<String> allId){
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    Contacts._ID
            }, RawContacts.DELETED + " = 0 AND mode_id = 0", null, null);
            // With no matching rows, the parent's ID collection appends into the same list
            // instead.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String id = cursor.getString(0);
                    allId.add(id);
                    cursor.moveToNext();
                }
            }else{
                super.getAllEntityIdDefault(allId);
            }
            // Group reading sits inside the try and runs after either branch. An exception from
            // the query or the fallback skips it, and one from readAllGroups is only logged.
            groupDao.readAllGroups();
        } catch (Throwable e) {
            Plog.e("ZTE_R750PLUS_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

}
