/*
 * Inherits the non-deleted group query and maps five default titles, among them "Co-worker",
 * "Schoolmate" and "VIP", to Chinese labels.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

public class HW_U8812D_GroupDaoV2 extends Base_GrouptDaoV2
{

	public HW_U8812D_GroupDaoV2(Context ctx)
	{
		super(ctx);
	}

	@Override
	protected String getDefaultGroupNames(String name)
	{
		if("Friends".equals(name)){
			name = "朋友";
		}else if("Family".equals(name)){
			name = "家庭";
		}else if("Co-worker".equals(name)){
			name = "同事";
		}else if("Schoolmate".equals(name)){
			name = "同学";
		}else if("VIP".equals(name)){
			name = "贵宾";
		}
		return name;
	}


}
