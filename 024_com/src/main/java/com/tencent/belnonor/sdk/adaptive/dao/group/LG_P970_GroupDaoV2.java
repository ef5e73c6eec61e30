/*
 * Supplies one fixed account name and type for group values; queries and title handling come from
 * GroupDaoV2.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class LG_P970_GroupDaoV2 extends GroupDaoV2 {

	public LG_P970_GroupDaoV2(Context ctx) {
		super(ctx);
	}

	/**
	 * SHOULD_SYNC is not written here.
	 */
	@Override
	protected void addGroupDrfault(ContentValues cv) {
		cv.put(RawContacts.ACCOUNT_NAME, "LG PC Suite");
		cv.put(RawContacts.ACCOUNT_TYPE, "com.mobileleader.sync");
	}
}
