/*
 * Translates the prefixed default titles, using a different Chinese word for Friends than most
 * sibling adapters. It also overrides hasHideGroup to drop the prefixed My Contacts group and the
 * starred group.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.belnonor.sdk.object.LabelValue;
import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

import java.util.List;
import java.util.Map;

public class HTC_G7_MIUI_GroupDaoV2 extends GroupDaoV2 {

	public HTC_G7_MIUI_GroupDaoV2(Context ctx) {
		super(ctx);
	}
	
	@Override
	protected String getDefaultGroupNames(String name)
	{
		if("System Group: Friends".equals(name)){
			name = "朋友";
		}else if("System Group: Family".equals(name)){
			name = "家人";
		}else if("System Group: Coworkers".equals(name)){
			name = "同事";
		}
		return name;
	}
	
	/**
	 * Kept groups take sname as their name, join list and are keyed in groupId by lv.getType().
	 * Dropped ones appear in neither, and a null sname throws.
	 */
	@Override
	protected void hasHideGroup(List list,
			Map groupId,ContactGroup cg, LabelValue lv,String sname) {
		if (!sname.equals("System Group: My Contacts")&&!sname.equals("Starred in Android")) {//判断是否属于MY Contacts组
			cg.setName(sname);
			list.add(cg);
			groupId.put(lv.getType(), cg);
		}
	}

}
