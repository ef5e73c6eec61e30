/*
 * Adapts the parent V2 contact DAO to a Motorola-style contact store by overriding its hooks. New
 * raw contacts get fixed account and sync columns, and event dates in "yyyy-MM-dd" form are stored
 * as millisecond strings shifted by the local offset. Two group names count as the default group,
 * but the group id is looked up by only one of them.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.object.EntityProperty;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class MOTO_ME_base_ContactDaoV2 extends SYSContactDaoV2 {
	private static final String TAG = "MOTO_ME_base_ContactDaoV2";

	public MOTO_ME_base_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * Every insert builder gets the same fixed account name, account type, SYNC1 and SYNC3 values,
	 * and the same builder is returned for chaining.
	 */
	protected ContentProviderOperation.Builder insertBatchIdsDefault(
			ContentProviderOperation.Builder builder) {

		builder.withValue(RawContacts.ACCOUNT_NAME, "Contacts");
		builder.withValue(RawContacts.ACCOUNT_TYPE,
				"com.motorola.blur.contacts.UNCONNECTED_ACCOUNT");

		builder.withValue(RawContacts.SYNC1, 0);
		builder.withValue(RawContacts.SYNC3, "blur");

		return builder;
	}

	@Override
	protected ContentProviderOperation.Builder eventToBuilder(
			EntityProperty event, ContentProviderOperation.Builder builder) {
		String s = event.getPart(2);

		/* 日期加上本地时区偏移后以毫秒写入 */
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// When parsing fails the event is handled by the default implementation instead.
		long timeSinceEpoch_ms = 0;
		try {
			Date date = df.parse(s);
			timeSinceEpoch_ms = date.getTime();
		} catch (ParseException e) {
			Plog.e(TAG, "eventToBuilder():" + e.toString());
			return super.eventToBuilder(event, builder);
		}
		// The local offset at that instant is added, daylight saving included. For example, "2000-01-01" parsed
		// at UTC+8 gives the local midnight instant of 946656000000, and adding 28800000 gives
		// 946684800000, which is midnight UTC.
		timeSinceEpoch_ms += TimeZone.getDefault().getOffset(timeSinceEpoch_ms);
		// The shifted time goes out as a decimal millisecond string, so the example date is
		// written as "946684800000".
		s = new StringBuilder().append(timeSinceEpoch_ms).toString();

		// The value 3 is Event.TYPE_BIRTHDAY, so each event that parses is written as a birthday.
		return builder
				.withValue(Data.MIMETYPE, Event.CONTENT_ITEM_TYPE)
				.withValue(Event.TYPE, 3).withValue(Event.START_DATE, s);
	}

	@Override 
	protected void isHasDefaultGroup(String groupName){
		// Either name sets the flag. It is only ever set to true here and never cleared.
		if ("AllBlurContacts".equals(groupName) || "简明地址簿".equals(groupName)) {
			hasDefaultGroup = true;
		}		
	}
	
	protected void hasDrfaultGroupDefault(ArrayList operations, int desDataVersion, int srcDataVersion){
		handleOperationsFromCategory(operations, desDataVersion, srcDataVersion);
	}
	
	protected int getDefaultGroupId() {
		// Only "AllBlurContacts" is looked up, even when the other accepted name is the one that
		// set the flag.
		return groupDao.getGroupIdByGroupName("AllBlurContacts");
	}
}
