/*
 * Only renames titles: the prefixed Friends, Family and Coworkers groups become Chinese labels,
 * and other names pass through.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class HTC_G14_GroupDaoV2 extends GroupDaoV2
{

	public HTC_G14_GroupDaoV2(Context ctx)
	{
		super(ctx);
	}

	@Override
	protected String getDefaultGroupNames(String name)
	{
		// Comparisons are exact, so a bare "Friends" without the prefix is not translated.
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
