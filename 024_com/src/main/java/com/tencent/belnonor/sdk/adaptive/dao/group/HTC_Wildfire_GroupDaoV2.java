/*
 * Changes only the account written into group values, leaving querying and title handling to
 * GroupDaoV2.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class HTC_Wildfire_GroupDaoV2 extends GroupDaoV2 {

	public HTC_Wildfire_GroupDaoV2(Context ctx) {
		super(ctx);
	}
	
	/**
	 * Both keys get fixed constants; SHOULD_SYNC is not touched.
	 */
	@Override
	protected void addGroupDrfault(ContentValues cv) {
		cv.put(RawContacts.ACCOUNT_NAME, "pcsc");
		cv.put(RawContacts.ACCOUNT_TYPE, "com.htc.android.pcsc");
	}

}
