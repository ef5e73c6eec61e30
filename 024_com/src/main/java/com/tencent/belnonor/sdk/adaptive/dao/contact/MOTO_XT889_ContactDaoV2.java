/*
 * Restricts ID listing and number counting to raw contacts in the "local-contacts" account that
 * are undeleted and have dirty equal to 1, and tags new inserts with that account name and type.
 * When a filtered query returns nothing it hands over to the inherited default, so a device with
 * no such rows behaves like the base class.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_XT889_ContactDaoV2 extends SYSContactDaoV2 {
	
	public MOTO_XT889_ContactDaoV2(Context context) {
		super(context);
		
	}
	
	@Override
	protected void getAllEntityIdDefault(ArrayList<String> idList) {
		Cursor c = null;
		try {
			c = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					"(dirty = 1 AND deleted = 0) AND account_name = ? ", new String[] {"local-contacts"}, null);	
			if (c != null && c.moveToFirst()) {
				for (; !c.isAfterLast(); c.moveToNext()) {
					idList.add(c.getString(0));
				}
			} else {
				super.getAllEntityIdDefault(idList);
			}
		} catch (Throwable e) {
			Plog.e("MOTO_XT553_SYSContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	// add contact
	@Override
	protected  ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder){
		return 	builder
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
					"(dirty = 1 AND deleted = 0) AND account_name = ? ", new String[] {"local-contacts"}, null);
		} catch (Throwable e) {
			Plog.e("MOTO_XT553_SYSContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}
		// A null cursor and zero rows both mean fall back. A non-empty cursor is returned on its
		// first row.
		if (cer == null || !cer.moveToFirst()) {
			if (cer != null) {
				cer.close();
			}
			
			cer = super.queryNumberDefault();
		}
		return cer;
	}
}
