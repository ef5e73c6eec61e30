/*
 * Sets a vendor account name and type on group values and maps the prefixed system group titles to
 * Chinese labels; the query is inherited unchanged from GroupDaoV2.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class HTC_Desire_S_GroupDaoV2 extends GroupDaoV2
{

	public HTC_Desire_S_GroupDaoV2(Context ctx)
	{
		super(ctx);
	}

	/**
	 * SHOULD_SYNC is left unset here, unlike the adapters that write 0 or 1.
	 */
	@Override
	protected void addGroupDrfault(ContentValues cv)
	{
		cv.put(RawContacts.ACCOUNT_NAME, "pcsc");
		cv.put(RawContacts.ACCOUNT_TYPE, "com.htc.android.pcsc");
	}


	@Override
	protected String getDefaultGroupNames(String name)
	{
		if("System Group: Friends".equals(name)){
			name = "好友";
		}else if("System Group: Family".equals(name)){
			name = "家人";
		}else if("System Group: Coworkers".equals(name)){
			name = "同事";
		}
		return name;
	}
	

}
