/*
 * Writes new contacts into the "local-contacts" account. It counts numbers over undeleted raw
 * contacts outside the g-contacts and c-contacts accounts, and defers to
 * SIM_Acount_Name_ContactDaoV2 when that query fails or is empty. ID listing is inherited
 * unchanged.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

public class MOTO_XT800_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {
	
	public MOTO_XT800_ContactDaoV2(Context parent) {
		super(parent);
		
	}

	// insert new contact
	@Override
	protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder){	
		return builder
		   .withValue("account_name", "local-contacts")
		   .withValue("account_type", "com.local.contacts");
	}
	
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cer = null;
		try {
			cer = contentResolver.query(
					RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					"deleted = 0 AND account_name <> 'g-contacts' AND account_name <> 'c-contacts'", null,
					null);
		} catch (Throwable e) {
			Plog.e("MOTO_XT800_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}
		if (cer == null || !cer.moveToFirst()) {
			if (cer != null) {
				cer.close();
			}
			
			cer = super.queryNumberDefault();
		}
		return cer;

	}
	

}
