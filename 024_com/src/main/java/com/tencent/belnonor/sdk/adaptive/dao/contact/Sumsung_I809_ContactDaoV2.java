/*
 * Excludes raw contacts in the two account names "vnd.sec.contact.sim" and "vnd.sec.contact.sim2"
 * from both the number query and the full ID list, keeping only non-deleted rows. Each query falls
 * back to the SYSContactDaoV2 default when it returns no rows. Refreshing the group map is
 * replaced by a direct read of all groups.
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
 * 三星 I809：跳过 vnd.sec.contact.sim 和 vnd.sec.contact.sim2 账户下的联系人
 */
public class Sumsung_I809_ContactDaoV2 extends SYSContactDaoV2 {

    public Sumsung_I809_ContactDaoV2(Context context) {
        super(context);
    }
    /**
     * Replaces the inherited refresh with a plain read of every group through groupDao. The
     * inherited body is not called.
     */
    @Override
    protected void refreshGroupMap() {
    	groupDao.readAllGroups();
    }
    
    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // The <> tests also drop rows whose account_name is NULL, because a SQL comparison
            // with NULL is never true. Such contacts can only come back through the parent
            // fallback.
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    Contacts._ID
            }, RawContacts.DELETED + " = 0 AND account_name <> 'vnd.sec.contact.sim' AND account_name <> 'vnd.sec.contact.sim2'", null, null);
        } catch (Throwable e) {
            Plog.e("Sumsung_I809_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // If the query throws, returns null or matches nothing, the parent cursor is returned. An
        // empty cursor is closed first.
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
            }, RawContacts.DELETED + " = 0 AND account_name <> 'vnd.sec.contact.sim' AND account_name <> 'vnd.sec.contact.sim2'", null, null);
            
            // The ID comes from column 0, the only projected column. Each matching row adds one
            // entry, in the order the provider returns them.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String id = cursor.getString(0);
                    allId.add(id);
                    cursor.moveToNext();
                }
            }else{
                super.getAllEntityIdDefault(allId);
            }
        } catch (Throwable e) {
            Plog.e("Sumsung_I809_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

}
