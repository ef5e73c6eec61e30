/*
 * Tags each batch insert operation with a fixed account name and account type, so new raw contacts
 * are created under that account.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

/**
 * LG E405F，新增联系人写入 LG Mobile Sync 账户
 */
public class LG_E405F_ContactDaoV2 extends SYSContactDaoV2 {
	
	public LG_E405F_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * Returns the caller's builder with the two account values added.
	 */
	@Override
	protected Builder insertBatchIdsDefault(Builder builderInsert) {
		return builderInsert.withValue(RawContacts.ACCOUNT_NAME, "LG Mobile Sync")
				.withValue(RawContacts.ACCOUNT_TYPE, "com.lge.sync");
	}
	
}
