/*
 * Base for device-specific DAOs that keep contacts in one fixed local account, so updates and
 * inserts both write that account name and type. updateDefault builds a single update of the raw
 * contact whose _ID equals the entity's id.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.sync.contact.ContactInfo;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

/** 联系人基类 */
public class SE_base_ContactDaoV2 extends SYSContactDaoV2 {

    public SE_base_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * The entity id is concatenated into the selection, with no arguments. STARRED becomes "1"
     * only when info.count is exactly 1, so counts of 0 or 2 both give "0". The groups argument is
     * not read, and info must be non-null.
     */
    @Override
    protected ContentProviderOperation updateDefault(IEntity entity, ArrayList groups, ContactInfo info) {
        // 更新sim卡或电话上联系人的操作
        return ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI)
                .withSelection(RawContacts._ID + "=" + entity.getId(), null)
                .withValue(RawContacts.STARRED, (info.count == 1) ? "1" : "0")
                .withValue(RawContacts.ACCOUNT_NAME, "Phone contacts")
                .withValue(RawContacts.ACCOUNT_TYPE, "com.sonyericsson.localcontacts")
                .withValue(RawContacts.CUSTOM_RINGTONE, info.photoPath)
                .build();
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, "Phone contacts").withValue(RawContacts.ACCOUNT_TYPE, "com.sonyericsson.localcontacts");
    }

}
