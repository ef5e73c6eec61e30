/*
 * Tags each batch insert operation with a fixed account name and account type, so new raw contacts
 * are created under that account.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

public class LG_C660_ContactDaoV2 extends SYSContactDaoV2 {

	public LG_C660_ContactDaoV2(Context context) {
		super(context);
	}
	/**
	 * 新增联系人写入 LG PC Suite 账户
	 */
	@Override
	protected Builder insertBatchIdsDefault(Builder builderInsert) {
		// Both values are set on the given builder, which is returned for chaining.
		return builderInsert.withValue(RawContacts.ACCOUNT_NAME, "LG PC Suite")
				.withValue(RawContacts.ACCOUNT_TYPE, "com.mobileleader.sync");
	}

}
