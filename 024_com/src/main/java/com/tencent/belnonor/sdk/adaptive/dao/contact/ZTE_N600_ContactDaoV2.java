/*
 * Filters out raw contacts whose mode_id is not 0. The number query does this with a SQL
 * condition, and ID collection does it with a check inside the loop. Both methods fall back to the
 * SYSContactDaoV2 defaults when their query returns no rows, and the number query also falls back
 * when the query throws. Refreshing the group map is reduced to reading all groups.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 中兴 N600：mode_id 不为 0 的联系人都跳过
 */

public class ZTE_N600_ContactDaoV2 extends SYSContactDaoV2 {

    public ZTE_N600_ContactDaoV2(Context context) {
        super(context);
    }
    
    /**
     * Only reads the groups through groupDao. The inherited refresh body is not run.
     */
    @Override
    protected void refreshGroupMap() {
    	groupDao.readAllGroups();
    }
    
    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // Both deleted and mode_id are bound as selection arguments with the value 0, so only
            // rows matching both conditions come back.
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    Contacts._ID
            }, RawContacts.DELETED + "=? AND mode_id=?", new String[] {
                    String.valueOf(0), String.valueOf(0)
            }, null);
        } catch (Throwable e) {
            Plog.e("ZTE_N600_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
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
            // mode_id is projected as column 1 and filtered in Java. Only the deleted flag goes
            // into the SQL selection.
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    RawContacts._ID,"mode_id"
            }, RawContacts.DELETED + "=?", new String[] {
                    String.valueOf(0)
            }, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Example: rows (5, mode_id 0) and (6, mode_id 1) give allId ["5"], and row 6
                    // is skipped.
                    if(cursor.getInt(1)==0){
                      allId.add(cursor.getString(0));
                    }
                    cursor.moveToNext();
                }
            }else{
                // The fallback runs only when no non-deleted row exists at all. If rows exist but
                // every mode_id is nonzero, allId stays empty and the parent is not consulted.
                super.getAllEntityIdDefault(allId);
            }
        } catch (Throwable e) {
            Plog.e("ZTE_N600_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

}
