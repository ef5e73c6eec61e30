/*
 * Reuses the shared base adapter unchanged, except that the default group is looked up by a
 * different group name.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

public class MOTO_ME722_ContactDaoV2 extends MOTO_ME_base_ContactDaoV2 {
	
private static final String TAG = "MOTO_ME722_ContactDaoV2";
	
	public MOTO_ME722_ContactDaoV2(Context context) {
		super(context);
	}
	
	protected int getDefaultGroupId() {
		return groupDao.getGroupIdByGroupName("简明地址簿");
	}

}
