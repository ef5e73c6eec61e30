/*
 * Restricts both contact queries to raw contacts that are not deleted and whose account_name
 * equals "vnd.sec.contact.phone". queryNumberDefault returns an open cursor that the caller must
 * close, or the parent's result when the filtered query fails or is empty. getAllEntityIdDefault
 * appends IDs to the caller's list and closes its own cursor in every path.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class SumSung_i919_ContactV2 extends SIM_Acount_Name_ContactDaoV2 {

    public SumSung_i919_ContactV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // The account name is bound as a selection argument instead of being written into the
            // SQL string.
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { Contacts._ID },
                    RawContacts.DELETED + " = 0 AND account_name = ? ", new String[] { "vnd.sec.contact.phone" }, null);
        }
        catch (Throwable e) {
            Plog.e("SumSung_i919_ContactV2", "queryNumber Throwable " + e.getMessage());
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
                    Contacts._ID
            }, RawContacts.DELETED + " = 0 AND account_name = ? ", new String[] {
                "vnd.sec.contact.phone"
            }, null);
            
            // If the filtered query yields no rows, the parent's collection fills allId instead.
            // Both paths append to the same list the caller passed in.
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
            Plog.e("SumSung_i919_ContactV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }
    

}
