/*
 * Uses the non-deleted group query from Base_GrouptDaoV2, a vendor account for group values, and a
 * five-entry map from default titles to Chinese labels.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class HTC_G21_GroupDaoV2 extends Base_GrouptDaoV2
{

	public HTC_G21_GroupDaoV2(Context ctx)
	{
		super(ctx);
	}

	@Override
	protected void addGroupDrfault(ContentValues cv)
	{
		cv.put(RawContacts.ACCOUNT_NAME, "pcsc");
		cv.put(RawContacts.ACCOUNT_TYPE, "com.htc.android.pcsc");
	}


	@Override
	protected String getDefaultGroupNames(String name)
	{
		
		// These titles have no "System Group:" prefix; "Frequent Contacts" and the exact favorites
		// title are extra cases beyond the usual three.
		if("Friends".equals(name)){
			name = "好友";
		}else if("Family".equals(name)){
			name = "家人";
		}else if("Coworkers".equals(name)){
			name = "同事";
		}else if("Frequent Contacts".equals(name)){
			name = "经常联系";
		}else if("Favorite_8656150684447252476_6727701920173350445".equals(name)){
			name = "收藏夹";
		}
		return name;
	}

}
