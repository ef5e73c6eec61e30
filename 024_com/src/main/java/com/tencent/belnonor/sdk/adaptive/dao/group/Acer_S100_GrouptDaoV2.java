/*
 * Uses the same account values as the E400 adapter but inherits the deleted-filtered group query
 * from Base_GrouptDaoV2.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

public class Acer_S100_GrouptDaoV2 extends Base_GrouptDaoV2
{

	public Acer_S100_GrouptDaoV2(Context ctx)
	{
		super(ctx);
	}

	/**
	 * ContentValues.put replaces existing entries, so any account keys already in cv are
	 * overwritten.
	 */
	@Override
	protected void addGroupDrfault(ContentValues cv)
	{
		cv.put(RawContacts.ACCOUNT_NAME, "Phone");
		cv.put(RawContacts.ACCOUNT_TYPE, "com.android.acersync");
		cv.put(Groups.SHOULD_SYNC, 0);
	}

}
