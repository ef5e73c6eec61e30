/*
 * Adapts the contacts access to a device whose own raw contacts live under a device-specific
 * account name and type. Each new raw contact is inserted with that account and fixed sync
 * columns. Birthday events are written as a millisecond timestamp string rather than as date text.
 * The group map is refreshed by having the inherited group DAO reread all groups.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.EntityProperty;
import com.tencent.belnonor.sdk.sync.contact.ContactInfo;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MOTO_MB200_ContactDaoV2 extends SYSContactDaoV2 {

    private static final String TAG = "MOTO_MB200_ContactDaoV2";

    public MOTO_MB200_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected ContentProviderOperation addDefault(IEntity entity, ContactInfo contactInfo) {
        // Builds one insert on RawContacts carrying the fixed account values and DIRTY set to "1".
        // The contact is starred only when contactInfo.count is exactly 1, otherwise "0".
        return ContentProviderOperation
                .newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_NAME, "Contacts")
                .withValue(RawContacts.ACCOUNT_TYPE, "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT")
                .withValue(RawContacts.SYNC1, 0).withValue(RawContacts.SYNC3, "blur")
                .withValue(RawContacts.CUSTOM_RINGTONE, contactInfo.photoPath)
                .withValue(RawContacts.DIRTY, "1")
                .withValue(RawContacts.STARRED, contactInfo.count == 1 ? "1" : "0")
                .build();
    }

    @Override
    protected Builder eventToBuilder(EntityProperty bean, Builder builder) {

        // Part 2 is expected as yyyy-MM-dd text, which SimpleDateFormat parses in the default time
        // zone. For example, "1990-05-20" in UTC+8 gives 1990-05-19T16:00Z.
        String dateStr = bean.getPart(2);

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;

        // If parsing fails, the event is handled by the default implementation instead.
        long time = 0L;
        try {
            date = df.parse(dateStr);
            time = date.getTime();

        } catch (ParseException e) {
            Plog.e(TAG, "eventToBuilder():" + e.toString());
            return super.eventToBuilder(bean, builder);
        }

        TimeZone t = TimeZone.getDefault();
        // getOffset is in milliseconds despite the name and includes daylight saving; adding it
        // moves local midnight to UTC midnight of the same date.
        int offsetSec = t.getOffset(time);

        time += offsetSec;

        // With that UTC+8 input, adding 28,800,000 ms gives the epoch millis of 1990-05-20T00:00Z.
        // That value is stored as a decimal string in Event.DATA with type birthday.
        dateStr = time + "";

        return builder.withValue(ContactsContract.Data.MIMETYPE, Event.CONTENT_ITEM_TYPE)
                .withValue(Event.TYPE, Event.TYPE_BIRTHDAY).withValue(Event.DATA, dateStr);
    }

    @Override
    protected void refreshGroupMap() {
        // groupDao is inherited, and this override only asks it to reread every group.
        groupDao.readAllGroups();
    }

}
