/*
 * Adjusts the generic contact DAO by sending adds through the one-by-one path and patching a name
 * part before conversion. It also limits both reading queries to non-deleted raw contacts with
 * mode_id 0. The number query applies mode_id in SQL, and the ID list checks it per row. Each
 * falls back to the parent when its query returns no rows, and the number query also falls back on
 * error. Group refresh becomes a plain read of all groups.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.object.EntityProperty;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

public class ZTE_X850_ContactDaoV2 extends SYSContactDaoV2 {

    public ZTE_X850_ContactDaoV2(Context context) {
        super(context);
    }
    
    /**
     * Passes the same property list, ID list and is_sim array to the inherited addOneByOne.
     */
    @Override
    protected boolean AddOneByOneDefault(List<EntityProperty> allProperty, List<Long> newRawContactId, int[] is_sim) {
        return addOneByOne(allProperty, newRawContactId, is_sim);
    }

    /**
     * This override only does the name check below and does not call the inherited entityToOPS.
     */
    @Override
    protected void entityToOPS(EntityProperty property) {
    	// 第 2 部分只有 ";" 时填入"未命名"
    	String name = property.getPart(2);
    	// Only part 2 that is exactly ";" is patched. Other values, including null, fall through
    	// unchanged.
    	if(";".equals(name)){
    		// The appended string is semicolon-separated, with the placeholder name in its second
    		// field and empty fields after it.
    		property.appendPart(2, ";未命名;;;");
    	}
    }

    /**
     * Group refresh is only a read of every group through groupDao.
     */
    @Override
    protected void refreshGroupMap() {
        groupDao.readAllGroups();
    }
    
    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // The deleted flag and mode_id are both bound to 0. An empty match is treated like a
            // failed query below.
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    Contacts._ID
            }, RawContacts.DELETED + "=? AND mode_id=?", new String[] {
                    String.valueOf(0), String.valueOf(0)
            }, null);
        } catch (Throwable e) {
            Plog.e("ZTE_X850_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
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
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    RawContacts._ID,"mode_id"
            }, RawContacts.DELETED + "=?", new String[] {
                    String.valueOf(0)
            }, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Rows whose mode_id is nonzero are skipped. For rows (3, 0) and (4, 1), only
                    // "3" is added.
                    if(cursor.getInt(1)==0){
                      allId.add(cursor.getString(0));
                    }
                    cursor.moveToNext();
                }
            }else{
                // Reached only when the query returned no rows. Rows that all fail the mode_id
                // check leave allId empty without the fallback.
                super.getAllEntityIdDefault(allId);
            }
        } catch (Throwable e) {
            Plog.e("ZTE_X850_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

}
