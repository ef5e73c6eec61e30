/*
 * Lists raw-contact ids, filtering out rows whose is_sim_contact column is non-zero. One-by-one
 * inserts are routed to the inherited addOneByOne helper.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

public class KUPAI_W711_ContactDaoV2 extends SYSContactDaoV2 {

	public KUPAI_W711_ContactDaoV2(Context context) {
		super(context);
	}
	@Override
	protected boolean AddOneByOneDefault(List insertedContact,
			List addFailedPositions, int[] counter){
		// Delegates with the same list, failure-position list and counter array, so the counts
		// that helper records are what the caller sees.
		return addOneByOne(insertedContact, addFailedPositions, counter);
	}
	
	/**
	 * 读取所有联系人id，跳过sim卡联系人
	 */
	@Override
	protected void getAllEntityIdDefault(ArrayList entityIdList){
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID, "is_sim_contact" }, "deleted=?",
					new String[] { String.valueOf(0) }, null);

			// The query returns every non-deleted row, so filtering happens per row. With three
			// rows flagged 0, 1 and 0, two ids are added. An empty result goes to the superclass
			// instead.
			if (cursor != null && cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					if (cursor.getInt(1) == 0){
						entityIdList.add(cursor.getString(0));
					}
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(entityIdList);
			}
		}catch (Throwable e) {
			Plog.e("KUPAI_W711_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
}
