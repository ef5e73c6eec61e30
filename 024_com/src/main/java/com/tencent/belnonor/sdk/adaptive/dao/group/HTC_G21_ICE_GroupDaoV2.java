/*
 * Builds on the non-deleted group query, sets a vendor account on group values, translates five
 * default titles to Chinese labels, and overrides hasHideGroup so two built-in groups are kept out
 * of the results.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.belnonor.sdk.object.LabelValue;

import java.util.List;
import java.util.Map;

public class HTC_G21_ICE_GroupDaoV2 extends Base_GrouptDaoV2 {

	public HTC_G21_ICE_GroupDaoV2(Context ctx) {
		super(ctx);
	}
	
	@Override
	protected void addGroupDrfault(ContentValues cv) {
		cv.put(RawContacts.ACCOUNT_NAME, "pcsc");
		cv.put(RawContacts.ACCOUNT_TYPE, "com.htc.android.pcsc");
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
		}else if("Frequent Contacts".equals(name)){
			name = "经常联系";
		}else if("Favorite_8656150684447252476_6727701920173350445".equals(name)){
			name = "收藏夹";
		}
		return name;
	}
	
	/**
	 * A group is kept only when its title is neither "My Contacts" nor "Starred in Android": it
	 * then takes that title, is appended to list and is keyed in groupId by lv.getType(). sname
	 * must be non-null.
	 */
	@Override
	protected void hasHideGroup(List list,
			Map groupId,ContactGroup cg, LabelValue lv,String sname) {
		if (!sname.equals("My Contacts")&&!sname.equals("Starred in Android")) {//判断是否属于MY Contacts组
			cg.setName(sname);
			list.add(cg);
			groupId.put(lv.getType(), cg);
		}
	}

}
