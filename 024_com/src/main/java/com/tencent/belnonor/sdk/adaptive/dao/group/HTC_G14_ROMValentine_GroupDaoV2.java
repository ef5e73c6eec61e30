/*
 * Sets a vendor account name and type on group values and turns the unprefixed default titles,
 * plus one exact favorites title, into Chinese labels.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class HTC_G14_ROMValentine_GroupDaoV2 extends GroupDaoV2
{

	public HTC_G14_ROMValentine_GroupDaoV2(Context ctx)
	{
		super(ctx);
	}
	
	@Override
	protected void addGroupDrfault(ContentValues cv)
	{
		cv.put(RawContacts.ACCOUNT_NAME, new String("pcsc"));
		cv.put(RawContacts.ACCOUNT_TYPE, new String("com.htc.android.pcsc"));
	}

	@Override
	protected String getDefaultGroupNames(String name)
	{
		if("Friends".equals(name)){
			name = "好友";
		}else if("Family".equals(name)){
			name = "家人";
		}else if("Coworkers".equals(name)){
			name = "同事";
		}else if("Favorite_8656150684447252476_6727701920173350445".equals(name)){
			name = "收藏夹";
		}
		return name;
	}


}
