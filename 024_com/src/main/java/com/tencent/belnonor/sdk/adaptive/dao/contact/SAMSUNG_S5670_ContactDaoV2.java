package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * Variant that leaves out SIM contacts by reading the is_sim column, where zero marks a phone
 * contact.
 */
public class SAMSUNG_S5670_ContactDaoV2 extends SYSContactDaoV2 {
    public SAMSUNG_S5670_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList array) {
        Cursor cur = null;
        try {
            // 查找未被删除的联系人
            String selection = RawContacts.DELETED + "=?";
            // Passed as a bound argument, so the selection reads deleted=0.
            String selectionArgs = String.valueOf(0);
            // 通讯录原始表
            cur = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID, "is_sim" }, selection, new String[] { selectionArgs }, null);
            if (cur != null && cur.moveToFirst()) {
                int sizeBefore = array.size();
                while (!cur.isAfterLast()) {
                    // 排除SIM卡联系人
                    if (cur.getInt(1) == 0) {
                        array.add(cur.getString(0));
                    }
                    cur.moveToNext();
                }
                if (array.size() == sizeBefore) {
                    // Every row is a SIM contact, so fall back to the parent as queryNumberDefault does.
                    super.getAllEntityIdDefault(array);
                }
            } else {
                // No rows were found, so fall back to the parent.
                super.getAllEntityIdDefault(array);
            }
        } catch (Throwable e) {
            Plog.e("SAMSUNG_S5670_ContactDaoV2", "getAllEntityIdDefault Throwable " + e.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cur = null;
        try {
            // 通讯录原始表
            cur = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
                    "deleted = 0 AND is_sim = 0 ", null, null);
            // 查询普通手机联系人
        } catch (Throwable e) {
            Plog.e("SAMSUNG_S5670_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // This filters is_sim inside the SQL, so a phone with only SIM contacts falls back to the
        // parent, as getAllEntityIdDefault does.
        if (cur != null && cur.moveToFirst()) {
            return cur;
        } else {
            // 没有查到联系人，则按照正常流程查询
            if (cur != null) {
                cur.close();
            }
            return super.queryNumberDefault();
        }
    }
}
