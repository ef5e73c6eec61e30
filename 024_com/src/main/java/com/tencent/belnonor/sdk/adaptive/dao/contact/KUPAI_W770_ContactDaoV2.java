/*
 * Gathers raw-contact ids and returns a raw-contact cursor, skipping deleted rows and any row
 * under either of two excluded account names, while keeping rows with a null account name. Both
 * overrides share the query. They drop back to the superclass when it throws, returns null or has
 * no rows.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class KUPAI_W770_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2
{

	public KUPAI_W770_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * 读取所有联系人id，IGNORE sims contact
	 */
	@Override
	protected void getAllEntityIdDefault(ArrayList entityIdList) {
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
					"deleted = 0 AND (account_name is null or (account_name <> 'g-contacts' AND account_name <> 'c-contacts'))", null, null);

			// Finding no rows sends the list to the superclass instead of leaving it empty.
			if (cursor != null && cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					entityIdList.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(entityIdList);
			}
			// Follows both branches. An earlier exception skips it and is only logged, leaving
			// whatever ids were added.
			this.groupDao.readAllGroups();
		} catch (Throwable e) {
			Plog.e("KUPAI_W770_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}


	@Override
	protected Cursor queryNumberDefault(){
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
					"deleted = 0 AND (account_name is null or (account_name <> 'g-contacts' AND account_name <> 'c-contacts'))", null, null);
		} catch (Throwable e) {
			Plog.e("KUPAI_W770_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		} 

		// The returned cursor is already on its first row. An empty one is closed here before the
		// superclass result replaces it.
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			cursor = super.queryNumberDefault();
		}
		return cursor;
	}
}
