/*
 * Overrides how an existing raw contact is updated by building a single ContentProviderOperation
 * for the row whose id comes from the entity.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.sync.contact.ContactInfo;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class HTC_myTouch_ContactDaoV2 extends SYSContactDaoV2 {
    public HTC_myTouch_ContactDaoV2(Context context) {
        super(context);
    }
    
    @Override
    protected ContentProviderOperation updateDefault(IEntity entity, ArrayList mNewGroupIdMap, ContactInfo contactInfo) {
        // The row is matched by an id concatenated into the selection. Starred becomes 1 only when
        // contactInfo.count is exactly 1, and 0 otherwise. The account is set to pcsc with type
        // com.htc.android.pcsc, and photoPath is written into the custom ringtone column.
        return ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI)
                .withSelection(RawContacts._ID + "=" + entity.getId(), null)
                .withValue(RawContacts.STARRED, (contactInfo.count == 1 ? "1" : "0"))
                .withValue(RawContacts.ACCOUNT_NAME, "pcsc").withValue(RawContacts.ACCOUNT_TYPE, "com.htc.android.pcsc")
                .withValue(RawContacts.CUSTOM_RINGTONE, contactInfo.photoPath).build();
    }
}
