package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_XT553_ContactDaoV2 extends SYSContactDaoV2 {
	
	public MOTO_XT553_ContactDaoV2(Context parent) {
		super(parent);
		
	}
	
	@Override
	protected void getAllEntityIdDefault(ArrayList<String> idList) {
		// Ids come only from raw contacts in the "phone-contacts" account that are not marked
		// deleted; the base query runs only when that yields nothing or the query fails.
		int start = idList.size();
		Cursor c = null;
		try {
			c = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					"deleted = 0 AND account_name = ? ", new String[] {"phone-contacts"}, null);	
			if (c != null && c.moveToFirst()) {
				for (; !c.isAfterLast(); c.moveToNext()) {
					idList.add(c.getString(0));
				}
			} else {
				// An empty result is treated like a failed query, so the base list is used instead
				// of returning no ids.
				super.getAllEntityIdDefault(idList);
			}
		} catch (Throwable e) {
			Plog.e("MOTO_XT553_SYSContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
			idList.subList(start, idList.size()).clear();
			super.getAllEntityIdDefault(idList);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	// add contact
	@Override
	protected  ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder){
		// New contacts go into the same account the id queries filter on, so they show up in later
		// reads.
		return 	builder
				    .withValue("account_name", "phone-contacts")
				    .withValue("account_type", "com.contacts.phone");
	}
	
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cer = null;
		try {
			cer = contentResolver.query(
					RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					"deleted = 0 AND account_name = ? ", new String[] {"phone-contacts"}, null);
		} catch (Throwable e) {
			Plog.e("MOTO_XT553_SYSContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}
		// On null or empty, the cursor is closed and the base query is returned instead; a
		// non-empty cursor is returned open and positioned on its first row.
		if (cer == null || !cer.moveToFirst()) {
			if (cer != null) {
				cer.close();
			}
			
			cer = super.queryNumberDefault();
		}
		return cer;
	}
}
