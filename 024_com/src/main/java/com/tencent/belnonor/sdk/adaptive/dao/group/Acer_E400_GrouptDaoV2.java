/*
 * Extends GroupDaoV2 only to fill in a fixed local account and a sync flag for group rows.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class Acer_E400_GrouptDaoV2 extends GroupDaoV2
{

	public Acer_E400_GrouptDaoV2(Context ctx)
	{
		super(ctx);
	}

	/**
	 * SHOULD_SYNC 0 marks rows built from these values as not to be synced.
	 */
	@Override
	protected void addGroupDrfault(ContentValues cv)
	{
		cv.put(RawContacts.ACCOUNT_NAME, "Phone");
		cv.put(RawContacts.ACCOUNT_TYPE, "com.android.acersync");
		cv.put(Groups.SHOULD_SYNC, 0);
	}

}
