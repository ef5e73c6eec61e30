/*
 * Restricts contact ID listing and number counting to undeleted raw contacts in the
 * "local-contacts" account, and falls back to the inherited defaults when none exist. New rows
 * built by insertBatchIdsDefault carry that account name and type, so the two filtered queries see
 * contacts this class inserts.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_XT883_SYSContactDaoV2 extends SYSContactDaoV2 {
	
	public MOTO_XT883_SYSContactDaoV2(Context parent) {
		super(parent);
		
	}

	@Override
	protected void getAllEntityIdDefault(ArrayList<String> idList) {
		Cursor c = null;
		try {
			c = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					"deleted = 0 AND account_name = ? ", new String[] {"local-contacts"}, null);	
			// A null cursor or zero rows sends the request to the superclass. A Throwable is only
			// logged, so idList may be left partly filled with no fallback.
			if (c != null && c.moveToFirst()) {
				for (; !c.isAfterLast(); c.moveToNext()) {
					idList.add(c.getString(0));
				}
			} else {
				super.getAllEntityIdDefault(idList);
			}
		} catch (Throwable e) {
			Plog.e("MOTO_XT883_SYSContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	// add contact
	@Override
	protected  ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder){
		// These values must match the account_name used in the selections of both queries in this
		// class, or inserted contacts would not be counted.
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
					"deleted = 0 AND account_name = ? ", new String[] {"local-contacts"}, null);
		} catch (Throwable e) {
			Plog.e("MOTO_XT883_SYSContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}
		// Errors leave cer null and land here too, so an empty account and a failed query both get
		// the superclass cursor. A non-empty cursor is returned on its first row.
		if (cer == null || !cer.moveToFirst()) {
			if (cer != null) {
				cer.close();
			}
			
			cer = super.queryNumberDefault();
		}
		return cer;
	}
}
