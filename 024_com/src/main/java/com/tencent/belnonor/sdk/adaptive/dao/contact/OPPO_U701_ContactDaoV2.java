/*
 * Selects raw contacts by account_type "com.oppo.contacts.device" rather than by account name, for
 * both ID listing and the number query. The inherited queries are used whenever that type has no
 * undeleted rows, and inserts are not overridden.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class OPPO_U701_ContactDaoV2 extends SYSContactDaoV2 {

	public OPPO_U701_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	protected void getAllEntityIdDefault(ArrayList<String> idList) {
		Cursor c = null;
		try {
			c = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					"deleted = 0 AND account_type = ? ", new String[] {"com.oppo.contacts.device"}, null);	
			// With zero matching rows or a null cursor, the whole list request goes to the
			// superclass. Otherwise only matching IDs are added, read as strings from column 0.
			if (c != null && c.moveToFirst()) {
				for (; !c.isAfterLast(); c.moveToNext()) {
					idList.add(c.getString(0));
				}
			} else {
				super.getAllEntityIdDefault(idList);
			}
		} catch (Throwable e) {
			Plog.e("OPPO_U701_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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
					"deleted = 0 AND account_type = ? ", new String[] {"com.oppo.contacts.device"}, null);
		} catch (Throwable e) {
			Plog.e("OPPO_U701_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}
		// A query that threw leaves cer null and also lands here, so errors and empty results
		// share the superclass fallback.
		if (cer == null || !cer.moveToFirst()) {
			if (cer != null) {
				cer.close();
			}
			cer = super.queryNumberDefault();
		}
		return cer;
	}
}
