/*
 * Pairs a vendor account name and type for group values with translation of the unprefixed
 * Friends, Family and Coworkers titles into Chinese labels.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class HTC_G14_ROMRUU_GroupDaoV2 extends GroupDaoV2
{

	public HTC_G14_ROMRUU_GroupDaoV2(Context ctx)
	{
		super(ctx);
	}

	@Override
	protected void addGroupDrfault(ContentValues cv)
	{
		// The new String wrappers carry the same text as plain literals would.
		cv.put(RawContacts.ACCOUNT_NAME, new String("pcsc"));
		cv.put(RawContacts.ACCOUNT_TYPE, new String("com.htc.android.pcsc"));
	}

	@Override
	protected String getDefaultGroupNames(String name)
	{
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
