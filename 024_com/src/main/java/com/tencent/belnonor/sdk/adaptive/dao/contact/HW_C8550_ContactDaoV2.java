/*
 * Enumerates raw contact ids for the C8550 while leaving out rows whose account name is uim, and
 * uses the inherited enumeration only when the query yields nothing.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 华为, c8550
 */
public class HW_C8550_ContactDaoV2 extends SYSContactDaoV2 {
    
    private static final String TAG = "HW_C8550_ContactDaoV2";
    
    public HW_C8550_ContactDaoV2(Context context) {
        super(context);
    }
    
    /**
     * 获得所有联系人id，跳过uim账户的联系人
     */
    @Override
    protected void getAllEntityIdDefault(ArrayList ids) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    RawContacts._ID, RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME
            }, RawContacts.DELETED + "=?", new String[] {
                String.valueOf(0)
            }, null);
            if (cursor != null && cursor.moveToFirst()) {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    String name = cursor.getString(2);
                    // The name is lower-cased before comparing, so UIM or Uim rows are skipped
                    // too, while rows with a null account name are kept. If every row is a uim
                    // row, ids stays empty and the inherited enumeration is not tried.
                    if (name == null || !name.toLowerCase().equals("uim")) {
                        ids.add(cursor.getString(0)); // 联系人
                    }
                }
            } else {
                // Reached only for a null or empty cursor. An error from either path is only
                // logged, leaving ids with whatever was added before the failure.
                super.getAllEntityIdDefault(ids);
            }
        } catch (Throwable e) {
            Plog.e(TAG, "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
}
