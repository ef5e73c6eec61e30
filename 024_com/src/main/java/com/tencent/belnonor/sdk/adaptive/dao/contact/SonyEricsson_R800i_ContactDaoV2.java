/*
 * Contact DAO for one device model whose number query selects raw contacts that are not deleted
 * and are marked dirty. When that query gives no rows, it falls back to the SYSContactDaoV2 query.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 *索爱 R800i 特有的联系人DAO
 * 
 */
public class SonyEricsson_R800i_ContactDaoV2 extends SYSContactDaoV2{
	public SonyEricsson_R800i_ContactDaoV2(Context ctx) {
        super(ctx);
    }

	/**
	 * The selection arguments bind deleted to 0 and dirty to 1. The returned cursor is open and on
	 * its first row, and the caller must close it.
	 */
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID }, "deleted=? AND dirty=?",
					new String[] { String.valueOf(0), String.valueOf(1) }, null);
		} catch (Throwable e) {
			Plog.e("SonyEricsson_R800i_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}
		// A query that threw or found nothing is handled the same way: any cursor is closed and
		// the superclass result is used instead.
		if(cursor == null || !cursor.moveToFirst()){
			if(cursor != null){
				cursor.close();
			}
			cursor = super.queryNumberDefault();
		}
		return cursor;
	}
	

}
