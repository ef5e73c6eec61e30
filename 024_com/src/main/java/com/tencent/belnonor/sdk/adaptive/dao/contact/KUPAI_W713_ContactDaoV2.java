package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class KUPAI_W713_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2
{

	public KUPAI_W713_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * 读取所有联系人id，IGNORE sims contact
	 */
	@Override
	protected void getAllEntityIdDefault(ArrayList entityIdList) {
		// Keeps non-deleted raw contacts whose is_sim_contact flag is 0, filtering in the SQL
		// itself; a NULL flag fails "= 0" and is dropped too. The id list and the cursor share the
		// query. Each falls back to the superclass when the query throws, returns null or matches
		// nothing.
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
					"deleted = 0 AND is_sim_contact = 0", null , null);

			// A zero-row result hands the list to the superclass rather than leaving it empty.
			if (cursor != null && cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					entityIdList.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(entityIdList);
			}
			// Not reached if the query or the superclass call throws; such errors are only logged.
			this.groupDao.readAllGroups();
		} catch (Throwable e) {
			Plog.e("KUPAI_W713_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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
					"deleted = 0 AND is_sim_contact = 0", null , null);
		} catch (Throwable e) {
			Plog.e("KUPAI_W713_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		} 

		// The cursor comes back on its first row. An empty one is closed before the superclass
		// cursor replaces it.
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			cursor = super.queryNumberDefault();
		}
		return cursor;

	}
}
