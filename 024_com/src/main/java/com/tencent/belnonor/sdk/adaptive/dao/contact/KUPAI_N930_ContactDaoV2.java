/*
 * Keeps only raw contacts that are not deleted and whose account name equals the bound argument
 * "local-contacts"; rows with a null account name never match "=". The id list and the cursor come
 * from the same query. Each falls back to the superclass when the query throws, returns null or
 * finds no rows.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class KUPAI_N930_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2
{

	public KUPAI_N930_ContactDaoV2(Context context) {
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

			// An empty result goes to the superclass too, so this filter only applies when at
			// least one row matches.
			if (cursor != null && cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					entityIdList.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(entityIdList);
			}
			// Skipped if anything above throws; the error is only logged.
			this.groupDao.readAllGroups();
		} catch (Throwable e) {
			Plog.e("KUPAI_N930_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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
			Plog.e("KUPAI_N930_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		} 

		// On success the cursor is returned already moved to its first row. An empty one is closed
		// before the superclass cursor takes its place.
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			cursor = super.queryNumberDefault();
		}
		return cursor;

	}
}
