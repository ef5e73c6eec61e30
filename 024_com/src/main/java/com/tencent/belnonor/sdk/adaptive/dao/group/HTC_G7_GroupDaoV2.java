/*
 * Maps the three prefixed default titles and one exact favorites title to Chinese labels; group
 * reads and writes stay as in GroupDaoV2.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class HTC_G7_GroupDaoV2 extends GroupDaoV2
{

	public HTC_G7_GroupDaoV2(Context ctx)
	{
		super(ctx);
	}

	@Override
	protected String getDefaultGroupNames(String name)
	{
		if ("System Group: Friends".equals(name))
		{
			name = "好友";
		} else if ("System Group: Family".equals(name))
		{
			name = "家人";
		} else if ("System Group: Coworkers".equals(name))
		{
			name = "同事";
		} else if ("Favorite_8656150684447252476_6727701920173350445".equals(name))
		{
			name = "收藏夹";
		}
		return name;
	}
}
