/*
 * Maps the three "System Group:" prefixed default titles to Chinese labels and returns every other
 * name as given.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class HTC_G4_GroupDaoV2 extends GroupDaoV2
{

	public HTC_G4_GroupDaoV2(Context ctx)
	{
		super(ctx);
	}

	@Override
	protected String getDefaultGroupNames(String name)
	{
		// A null name returns null, since the literal is the receiver of equals.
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
