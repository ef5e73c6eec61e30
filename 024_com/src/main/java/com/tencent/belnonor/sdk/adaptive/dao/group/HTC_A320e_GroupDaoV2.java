/*
 * Adapts GroupDaoV2 for one handset: group rows get a vendor account name and type with
 * SHOULD_SYNC 1, and three English default titles are shown as Chinese labels.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class HTC_A320e_GroupDaoV2 extends GroupDaoV2
{

	public HTC_A320e_GroupDaoV2(Context ctx)
	{
		super(ctx);
	}

	@Override
	protected void addGroupDrfault(ContentValues cv)
	{
		cv.put(RawContacts.ACCOUNT_NAME, "pcsc");
		cv.put(RawContacts.ACCOUNT_TYPE, "com.htc.android.pcsc");
		cv.put(Groups.SHOULD_SYNC, 1);
	}

	@Override
	protected String getDefaultGroupNames(String name)
	{
		// Matching is exact and case-sensitive, so "friends" or null falls through and is returned
		// unchanged.
		if ("Friends".equals(name))
		{
			name = "好友";
		} else if ("Family".equals(name))
		{
			name = "家人";
		} else if ("Coworkers".equals(name))
		{
			name = "同事";
		}
		return name;
	}

}
