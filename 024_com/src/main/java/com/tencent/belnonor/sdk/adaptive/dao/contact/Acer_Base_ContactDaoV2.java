/*
 * Contact DAO variant that tags each raw contact it inserts or updates with a fixed account name
 * and type, by passing each operation builder through definePhone.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.sync.contact.ContactInfo;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class Acer_Base_ContactDaoV2 extends SYSContactDaoV2 {

    public Acer_Base_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected ContentProviderOperation addDefault(IEntity baseEntity, ContactInfo contactInfo) {
        // Besides setting the account, this stores photoPath in custom_ringtone, marks the row
        // dirty, and stars it only when count is exactly 1: count 1 gives starred "1", while count
        // 0 or 2 gives "0".
        return definePhone(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)).withValue("custom_ringtone", contactInfo.photoPath).withValue("dirty", String.valueOf(1)).withValue("starred", contactInfo.count==1?"1":String.valueOf(0)).build();
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        return definePhone(builder);
    }

    @Override
    protected ContentProviderOperation updateDefault(IEntity baseEntity, ArrayList ids, ContactInfo contactInfo) {
        // Targets the single raw contact whose _ID equals the entity id and writes the same
        // starred and custom_ringtone values as the insert.
        return definePhone(ContentProviderOperation.newUpdate(ContactsContract.RawContacts.CONTENT_URI).withSelection(ContactsContract.RawContacts._ID + "=" + baseEntity.getId(), null).withValue("starred", contactInfo.count==1?"1":String.valueOf(0))).withValue("custom_ringtone", contactInfo.photoPath).build();
    }

    private ContentProviderOperation.Builder definePhone(ContentProviderOperation.Builder builder) {
        return builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, "Phone").withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, "com.android.acersync");
    }

}
