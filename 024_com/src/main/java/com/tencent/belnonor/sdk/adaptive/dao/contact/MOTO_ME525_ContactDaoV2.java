/*
 * Adapts the contacts access to a device that keeps local contacts under a device-specific
 * account. Batch inserts are stamped with that account name and type plus fixed sync columns.
 * Birthdays are stored as the millisecond string of UTC midnight on the given date. Unparseable
 * dates fall back to the inherited event handling, and group refresh rereads all groups.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.object.EntityProperty;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MOTO_ME525_ContactDaoV2 extends SYSContactDaoV2 {

    private static final String TAG = "MOTO_ME525_ContactDaoV2";

    public MOTO_ME525_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Builder eventToBuilder(EntityProperty bean, Builder builder) {

        // Part 2 must be yyyy-MM-dd text, parsed in the default time zone. For example,
        // "2001-03-04" in UTC-5 parses to 2001-03-04T05:00Z.
        String dateStr = bean.getPart(2);

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;

        long time = 0L;
        try {
            date = df.parse(dateStr);
            time = date.getTime();

        } catch (ParseException e) {
            Plog.e(TAG, "eventToBuilder():" + e.toString());
            return super.eventToBuilder(bean, builder);
        }

        TimeZone t = TimeZone.getDefault();
        int offsetSec = t.getOffset(time);

        // For that UTC-5 example the offset is -18,000,000 ms, so the sum lands on
        // 2001-03-04T00:00Z.
        time += offsetSec;

        // An unparseable date is handed to the default handling above, so time is always parsed here.
        dateStr = time + "";

        return builder.withValue(ContactsContract.Data.MIMETYPE, Event.CONTENT_ITEM_TYPE)
                .withValue(Event.TYPE, Event.TYPE_BIRTHDAY).withValue(Event.DATA, dateStr);
    }

    @Override
    protected void refreshGroupMap() {
        groupDao.readAllGroups();
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        // Stamps the caller's insert builder with the local account name and type, SYNC1 set to 0
        // and a fixed SYNC3 value, and returns the same builder for chaining.
        return builder.withValue(RawContacts.ACCOUNT_NAME, "Contacts").withValue(RawContacts.ACCOUNT_TYPE,
                "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT").withValue(RawContacts.SYNC1, 0).withValue(
                RawContacts.SYNC3, "blur");
    }

}
