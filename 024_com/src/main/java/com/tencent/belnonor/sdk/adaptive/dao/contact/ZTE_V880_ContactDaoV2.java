/*
 * Skips raw contacts whose mode_id is not 0 when listing IDs and when building the number cursor.
 * Group refresh is cut down to reading all groups. The ID list checks mode_id row by row, while
 * the number query puts it in SQL, and each falls back to the SYSContactDaoV2 default when its
 * query yields no rows.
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
 * 中兴 V880：mode_id 不为 0 的联系人都跳过
 */

public class ZTE_V880_ContactDaoV2 extends SYSContactDaoV2 {

    public ZTE_V880_ContactDaoV2(Context context) {
        super(context);
    }
    
    /**
     * Reads all groups through groupDao in place of the inherited refresh, which is not called.
     */
    @Override
    protected void refreshGroupMap() {
    	groupDao.readAllGroups();
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList<String> allId){
        Cursor cursor = null;
        
        try {
            // Projects the ID and mode_id and selects only non-deleted rows. mode_id is judged per
            // row in the loop below.
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    RawContacts._ID,"mode_id"
            }, RawContacts.DELETED + "=?", new String[] {
                    String.valueOf(0)
            }, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Only rows with mode_id 0 are kept. For example, rows (7, 0), (8, 2) and (9,
                    // 0) yield ["7", "9"].
                    if(cursor.getInt(1)==0){
                      allId.add(cursor.getString(0));
                    }
                    cursor.moveToNext();
                }
            }else{
                // The parent is used only for an empty result. A result where every row has a
                // nonzero mode_id leaves allId untouched.
                super.getAllEntityIdDefault(allId);
            }
        } catch (Throwable e) {
            Plog.e("ZTE_v880_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }
    
    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // Both the deleted flag and mode_id must equal the bound value 0. Otherwise the row is
            // not in the cursor handed back to the caller.
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    Contacts._ID
            }, RawContacts.DELETED + "=? AND mode_id=?", new String[] {
                    String.valueOf(0), String.valueOf(0)
            }, null);
        } catch (Throwable e) {
            Plog.e("ZTE_v880_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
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

}
