/*
 * Adapts contact sync on the C8825D to the account named Phone. Enumeration and number queries are
 * limited to non-deleted raw contacts of that account, and new raw contacts are inserted into it
 * with type com.android.huawei.phone. Because inserts and queries name the same account, contacts
 * written through this class are found again by its own enumeration. The class also resolves the
 * default group by a fixed group name and routes default-group handling through
 * handleOperationsFromCategory.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 华为, C8825D
 */
public class HW_C8825D_ContactDaoV2 extends SYSContactDaoV2 {
    
    public HW_C8825D_ContactDaoV2(Context context) {
        super(context);
    }
    
    /**
     * 枚举联系人。
     */
    @Override
    protected void getAllEntityIdDefault(ArrayList entityIds) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(RawContacts.CONTENT_URI, // 联系人raw
                    new String[] { RawContacts._ID },
                    "deleted = 0 AND account_name = ?", new String[] { "Phone" }, null);
            // Falls back to the inherited enumeration only when the Phone account has no rows or
            // the query returned null; a thrown error is only logged.
            if (cursor == null || !cursor.moveToFirst()) {//如果没有Phone账户联系人
                super.getAllEntityIdDefault(entityIds);
            } else {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    entityIds.add(cursor.getString(0)); //联系人
                }
            }
        } catch (Throwable e) {
            Plog.e("HW_C8825D_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * 查询Phone账户的联系人，没有时使用默认实现。
     */
    @Override
    protected Cursor queryNumberDefault() {
        Cursor phoneCursor = null;//通讯录联系人raw
        try {
            phoneCursor = contentResolver.query(RawContacts.CONTENT_URI, // 匹配本地联系人
                    new String[] { RawContacts._ID },// 查找联系人raw
                    "deleted=0 AND account_name=?", new String[] { "Phone" }, null);
        } catch (Throwable e) {
            Plog.e("HW_C8825D_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
            phoneCursor = null;
        }
        // An empty cursor is closed before the inherited query replaces it; a non-empty one goes
        // back to the caller positioned on its first row.
        if (phoneCursor == null || !phoneCursor.moveToFirst()) {//如果没有Phone账户联系人
            if (phoneCursor != null) {
                phoneCursor.close();
            }
            phoneCursor = super.queryNumberDefault();
        }
        return phoneCursor;
    }
    
    
    /**
     * 默认分组是 所有联系人
     */
    @Override
    protected int getDefaultGroupId() {
        // The id is looked up in groupDao by the literal group name shown, rather than taken from
        // the inherited default.
        return groupDao.getGroupIdByGroupName("所有联系人");
    }
    
    @Override
    protected void hasDrfaultGroupDefault(ArrayList mNewGroupIdMap, int position, int id) {
        // Passes default-group handling for the given position and id straight to
        // handleOperationsFromCategory.
        handleOperationsFromCategory(mNewGroupIdMap, position, id);
    }
    
    /**
     * 插入时指定Phone账户
     */
    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder bu) {
        // Stamps both account name and account type onto the builder passed in, and returns that
        // same builder so the caller can keep chaining.
        return bu.withValue(RawContacts.ACCOUNT_NAME, "Phone")
       .withValue(RawContacts.ACCOUNT_TYPE, "com.android.huawei.phone")
            ;
    }
    
}
