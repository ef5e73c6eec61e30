/*
 * Lists and counts only undeleted raw contacts of the "local-contacts" account whose dirty flag is
 * 1. The inherited queries are used when the filtered query gives no rows, and inserts keep the
 * superclass behaviour.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_XT910_ContactDaoV2 extends SYSContactDaoV2 {
	
	public MOTO_XT910_ContactDaoV2(Context context) {
		super(context);
		
	}
	
	@Override
	protected void getAllEntityIdDefault(ArrayList<String> idList) {
		Cursor c = null;
		try {
			// If this query throws, the exception is logged and idList keeps whatever was added
			// before the failure. The superclass list is not consulted in that case.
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
			Plog.e("MOTO_XT910_SYSContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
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
			Plog.e("MOTO_XT910_SYSContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}
		// A failed query leaves cer null, which also takes this branch. The empty cursor is closed
		// before being replaced, so only the returned cursor stays open.
		if (cer == null || !cer.moveToFirst()) {
			if (cer != null) {
				cer.close();
			}
			
			cer = super.queryNumberDefault();
		}
		return cer;
	}
}
