/*
 * Contact DAO for one device model that extends SIM_Acount_Name_ContactDaoV2 and changes only the
 * number query. The query keeps rows that are not deleted and whose is_sim column is 0.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 *三星 GT_I9000 特有的联系人DAO
 * 
 */
public class SumSung_GT_I9000_ContactV2 extends SIM_Acount_Name_ContactDaoV2{
	public SumSung_GT_I9000_ContactV2(Context ctx) {
		super(ctx);
	}	
	/**
	 * The filter is written inline, without selection arguments. If the query throws, the error is
	 * logged and the parent class's query is used. A returned cursor is on its first row and must
	 * be closed by the caller.
	 */
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					 RawContacts.DELETED + " = 0 AND " + "is_sim"
					+ " = 0", null, null);
		} catch (Throwable e) {
			Plog.e("SumSung_GT_I9000_ContactV2", "queryNumber Throwable " + e.getMessage());
		}
		// Null or empty results both fall back to the SIM_Acount_Name_ContactDaoV2 query, after
		// closing any empty cursor.
		if(cursor == null || !cursor.moveToFirst()){
			if(cursor != null){
				cursor.close();
			}
			
			cursor = super.queryNumberDefault();
		}
		return cursor;
	}	
}
