/*
 * Inherits the non-deleted group query, sets a vendor account name and type on group values, and
 * maps the prefixed default titles to Chinese labels.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class HTC_G6_GroupDaoV2 extends Base_GrouptDaoV2 {

	public HTC_G6_GroupDaoV2(Context ctx) {
		super(ctx);
	}
	
	/**
	 * No SHOULD_SYNC value is added, unlike adapters that set it to 0 or 1.
	 */
	@Override
	protected void addGroupDrfault(ContentValues cv) {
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
