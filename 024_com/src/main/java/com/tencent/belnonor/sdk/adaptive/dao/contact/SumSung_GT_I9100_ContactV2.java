/*
 * Contact DAO for one device model that builds on SIM_Acount_Name_ContactDaoV2. Its ID listing and
 * number query first select undeleted raw contacts of the vnd.sec.contact.phone account. Only when
 * that selection finds nothing do they defer to the parent class, so the fallback is the
 * SIM_Acount_Name_ContactDaoV2 behaviour rather than the base DAO directly.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 *三星 GT_I9100 特有的联系人DAO
 * 
 */
public class SumSung_GT_I9100_ContactV2 extends SIM_Acount_Name_ContactDaoV2{
    public SumSung_GT_I9100_ContactV2(Context ctx) {
        super(ctx);
    }
    
	/**
	 * Appends each matching _ID as a string, or lets the parent class fill result when there is no
	 * row. Errors are logged and swallowed, and finally closes the cursor on every path.
	 */
	@Override
	protected void getAllEntityIdDefault(ArrayList<String> result) {
		Cursor cursorRaw = null;
		try {
			cursorRaw = contentResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID }, RawContacts.DELETED + " = 0 AND " + "account_name = ? "
			, new String[] {"vnd.sec.contact.phone"}, null);
			if (cursorRaw != null && cursorRaw.moveToFirst()) {
				while (!cursorRaw.isAfterLast()) {
					result.add(cursorRaw.getString(0));
					cursorRaw.moveToNext();
				}
			}else {
				super.getAllEntityIdDefault(result);			
			} 
		
		} catch (Throwable e) {
			Plog.e("SumSung_GT_I9100_ContactV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (cursorRaw != null) {
				cursorRaw.close();
			}
		}
	}
		
	/**
	 * Returns an open cursor on its first row for the caller to close. A thrown query is logged
	 * and leaves cursor null, which leads to the fallback below.
	 */
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
			try {
				cursor = contentResolver.query(RawContacts.CONTENT_URI,
						new String[] { RawContacts._ID }, 
						RawContacts.DELETED + " = 0 AND " + "account_name = ? "
						,
						new String[] {"vnd.sec.contact.phone"},
						null);
			} catch (Throwable e) {
				Plog.e("SumSung_GT_I9100_ContactV2", "queryNumber Throwable " + e.getMessage());
			}

			// Closes an empty cursor before asking the parent class, so only the returned cursor
			// stays open.
			if(cursor == null || !cursor.moveToFirst()){
				if(cursor != null){
					cursor.close();
				}
			
				cursor = super.queryNumberDefault();
			}		
			return cursor;	
	}
}
