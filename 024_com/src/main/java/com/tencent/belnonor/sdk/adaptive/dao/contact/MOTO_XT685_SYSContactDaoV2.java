/*
 * Scopes contact ID listing and number counting to undeleted raw contacts in the "phone-contacts"
 * account, and tags inserted rows with that account name and type so they match the same filter.
 * Both queries use the inherited defaults when the filtered query finds no rows.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_XT685_SYSContactDaoV2 extends SYSContactDaoV2 {
	
	public MOTO_XT685_SYSContactDaoV2(Context context) {
		super(context);
		
	}
	
	@Override
	protected void getAllEntityIdDefault(ArrayList<String> idList) {
		Cursor c = null;
		try {
			c = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					"deleted = 0 AND account_name = ? ", new String[] {"phone-contacts"}, null);	
			// Only the case of no rows, or no cursor, triggers the superclass list. A Throwable
			// skips the fallback and leaves idList partly filled.
			if (c != null && c.moveToFirst()) {
				for (; !c.isAfterLast(); c.moveToNext()) {
					idList.add(c.getString(0));
				}
			} else {
				super.getAllEntityIdDefault(idList);
			}
		} catch (Throwable e) {
			Plog.e("MOTO_XT685_SYSContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	// add contact
	@Override
	protected  ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder){
		// Both values are set on every inserted raw contact, so they must stay in step with the
		// "phone-contacts" selection used by the queries below.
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
			Plog.e("MOTO_XT685_SYSContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}
		// The empty cursor is closed before it is replaced, so only the cursor that is returned
		// stays open.
		if (cer == null || !cer.moveToFirst()) {
			if (cer != null) {
				cer.close();
			}
			
			cer = super.queryNumberDefault();
		}
		return cer;
	}
}
