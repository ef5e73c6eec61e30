/*
 * Maps the same five titles as the other five-title adapters, tested in a different order, to
 * Chinese labels; other names come back unchanged.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class KONKA_E5670_GroupDaoV2 extends GroupDaoV2
{

	public KONKA_E5670_GroupDaoV2(Context ctx)
	{
		super(ctx);
	}

	@Override
	protected String getDefaultGroupNames(String name)
	{
		// Order has no effect, since each test is an exact match on a distinct string.
		if ("VIP".equals(name))
		{
			name = "贵宾";
		} else if ("Schoolmate".equals(name))
		{
			name = "同学";
		} else if ("Friends".equals(name))
		{
			name = "朋友";
		} else if ("Family".equals(name))
		{
			name = "家庭";
		} else if ("Co-worker".equals(name))
		{
			name = "同事";
		}
		return name;

	}
	
}
