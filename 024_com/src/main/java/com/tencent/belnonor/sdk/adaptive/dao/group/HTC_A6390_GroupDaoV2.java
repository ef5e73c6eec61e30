/*
 * Inherits the non-deleted group query and turns the three "System Group:" prefixed default titles
 * into Chinese labels.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

public class HTC_A6390_GroupDaoV2 extends Base_GrouptDaoV2 {

	public HTC_A6390_GroupDaoV2(Context ctx) {
		super(ctx);
	}
	
	@Override
	protected String getDefaultGroupNames(String name)
	{
		// Any other title, null included, is returned as given.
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
