/*
 * Adapts raw contact access to this device model by restricting reads to non-deleted rows whose
 * account name is "Phone". It extends the standard raw contact DAO and overrides three default
 * hooks. The ID and count queries fall back to the parent's default when the narrowed query gives
 * no rows. Updates rewrite the account name and type along with the starred flag and ringtone.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.sync.contact.ContactSyncRecord;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class SHARP_SH8188U_ContactDaoV2 extends SYSContactDaoV2 {

	public SHARP_SH8188U_ContactDaoV2(Context context) {
		super(context);
	}


	@Override
	protected void getAllEntityIdDefault(ArrayList allid) {
		Cursor cr = null;
		try {
			// The extra filter is appended right after the parenthesised base condition, so its
			// text joins that clause directly.
			String filterString= getFileterString();
			
			cr = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID }, 
					"(" + RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ?" + " )"+filterString, 
					new String[] { "Phone" }, null);
			// With a null or empty cursor nothing has been added yet, so the parent's default
			// query fills the list instead.
			if (cr != null && cr.moveToFirst()) {
				for (; !cr.isAfterLast(); cr.moveToNext()) {
					allid.add(cr.getString(0));
				}
			} else {
				super.getAllEntityIdDefault(allid);
			}
		} catch (Throwable e) {
			Plog.e("SHARP_SH8188U_ContactDaoV2", "getAllEntityId Throwable "
					+ e.getMessage());
		} finally {
			if (cr != null) {
				cr.close();
			}
		}
	}

	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			String filterString= getFileterString();
			
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
					new String[] {ContactsContract.RawContacts._ID},
					"(" + ContactsContract.RawContacts.DELETED + " = 0 AND " + ContactsContract.RawContacts.ACCOUNT_NAME + " = ?" + " )"+filterString, 
					new String[] { "Phone" }, null);
		} catch (Throwable e) {
			Plog.e("SHARP_SH8188U_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}
		// An empty cursor is closed before the fallback. A returned cursor from this query has
		// already been moved to its first row.
		if (cursor == null || (cursor != null && !cursor.moveToFirst())) {
			if (cursor != null) {
				cursor.close();
			}
			cursor = super.queryNumberDefault();
		}
		return cursor;
	}

	@Override
	protected ContentProviderOperation updateDefault(IEntity entity, ArrayList list, ContactSyncRecord record) {
		// The row is selected by concatenating the entity ID into the selection. Starred is
		// written as "1" only when record.starred is 1; any other value writes "0".
		return ContentProviderOperation.newUpdate(ContactsContract.RawContacts.CONTENT_URI).withSelection(
				ContactsContract.RawContacts._ID + "=" + entity.getId(), null)
				.withValue(ContactsContract.RawContacts.STARRED, (record.starred == 1 ? "1" : "0"))
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, "Phone")
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, "FIH")
				.withValue(ContactsContract.RawContacts.CUSTOM_RINGTONE, record.customRingtone).build();
	}
}
