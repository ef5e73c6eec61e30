/*
 * Keeps only raw contacts that are not deleted and whose account name equals the bound argument
 * "local-contacts"; a null account name never satisfies "=". The id list and the returned cursor
 * share this query. Either one falls back to the superclass when the query throws, yields null or
 * matches no rows.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class KUPAI_N950_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2
{

	public KUPAI_N950_ContactDaoV2(Context context) {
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
					"deleted = 0 AND account_name = ?", new String[] { "local-contacts" }, null);

			// No matching rows means the superclass supplies the ids, not an empty list.
			if (cursor != null && cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					entityIdList.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(entityIdList);
			}
			// Called after both branches unless an exception occurred, in which case it is only
			// logged.
			this.groupDao.readAllGroups();
		} catch (Throwable e) {
			Plog.e("KUPAI_N950_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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
					"deleted = 0 AND account_name = ?", new String[] { "local-contacts" }, null);
		} catch (Throwable e) {
			Plog.e("KUPAI_N950_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		} 

		// The result is left on its first row. An empty cursor is closed before the superclass
		// query replaces it.
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			cursor = super.queryNumberDefault();
		}
		return cursor;

	}
}
