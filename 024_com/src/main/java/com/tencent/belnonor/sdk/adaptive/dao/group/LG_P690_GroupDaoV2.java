/*
 * Writes a fixed account name and type into group values; everything else is inherited from
 * GroupDaoV2.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.GroupDaoV2;

public class LG_P690_GroupDaoV2 extends GroupDaoV2 {

	public LG_P690_GroupDaoV2(Context ctx) {
		super(ctx);
	}
	
	/**
	 * Any account entries already in cv are replaced by these puts.
	 */
	@Override
	protected void addGroupDrfault(ContentValues cv) {
		System.out.println("_________________pass+++__________________________");
		cv.put(RawContacts.ACCOUNT_NAME, "LG PC Suite");
		cv.put(RawContacts.ACCOUNT_TYPE, "com.mobileleader.sync");
	}

}
