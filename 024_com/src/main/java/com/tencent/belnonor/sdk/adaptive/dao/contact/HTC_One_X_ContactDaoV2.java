/*
 * Adapts contact enumeration for the HTC One X by limiting it to non-deleted raw contacts whose
 * account name is pcsc. When no such rows exist, it falls back to the inherited SYSContactDaoV2
 * behaviour. Both overrides run the same raw-contact query. getAllEntityIdDefault appends ids to
 * the caller's list, while queryNumberDefault hands the cursor itself back to the caller.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * htc one x特殊处理。
 * 枚举的时候只获取账户为pcsc的联系人，没有时使用默认实现。
 *
 */
public class HTC_One_X_ContactDaoV2 extends SYSContactDaoV2 {
    public HTC_One_X_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList entityIds) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    RawContacts._ID
            }, "deleted = 0 AND account_name = ? ", new String[] {
                "pcsc"
            }, null);
            // A null cursor or zero rows both mean there are no pcsc contacts, so the inherited
            // enumeration fills entityIds instead; this cursor is still closed in the finally
            // block.
            if (cursor == null || !cursor.moveToFirst()) {//如果没有pcsc账户联系人
                super.getAllEntityIdDefault(entityIds);
            } else {
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    entityIds.add(cursor.getString(0));
                }
            }
            // Group data is reloaded after either branch, but only when the query did not throw,
            // because any Throwable jumps straight to the log call.
            groupDao.readAllGroups();
        } catch (Throwable e) {
            Plog.e("HTC_One_X_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor rawIdCursor = null;
        try {
            rawIdCursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    RawContacts._ID
            }, "deleted = 0 AND account_name = ? ", new String[] {
                "pcsc"
            }, null);
        } catch (Throwable e) {
            Plog.e("HTC_One_X_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
            rawIdCursor = null;
        }
        // A cursor returned from here is already positioned on its first row, and the caller takes
        // ownership of it. An empty cursor is closed before the inherited query replaces it, so it
        // is not leaked.
        if (rawIdCursor == null || !rawIdCursor.moveToFirst()) {//如果没有pcsc账户联系人
            if (rawIdCursor != null) {
                rawIdCursor.close();
            }
            rawIdCursor = super.queryNumberDefault();
        }
        return rawIdCursor;

    }
}
