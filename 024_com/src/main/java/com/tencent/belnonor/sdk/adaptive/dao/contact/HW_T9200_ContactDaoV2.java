/*
 * On the T9200, resolves the default group id through groupDao by a fixed group name, and sends
 * default-group handling through handleOperationsFromCategory instead of the inherited logic.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class HW_T9200_ContactDaoV2 extends SYSContactDaoV2 {

	public HW_T9200_ContactDaoV2(Context context) {
		super(context);
	}
	
	@Override
	protected int getDefaultGroupId() {
		return groupDao.getGroupIdByGroupName("所有联系人");
	}
	
	@Override
	protected void hasDrfaultGroupDefault(ArrayList mNewGroupIdMap,
			int position, int id) {
		handleOperationsFromCategory(mNewGroupIdMap, position, id);
	}
}
