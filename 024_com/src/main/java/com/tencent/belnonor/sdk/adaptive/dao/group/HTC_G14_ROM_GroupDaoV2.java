/*
 * Maps the "My Contacts" title to null and returns every other name, null included, unchanged.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class HTC_G14_ROM_GroupDaoV2 extends GroupDaoV2
{

	public HTC_G14_ROM_GroupDaoV2(Context ctx)
	{
		super(ctx);
	}

	@Override
	protected String getDefaultGroupNames(String name)
	{
		return "My Contacts".equals(name) ? null : name;
	}

}
