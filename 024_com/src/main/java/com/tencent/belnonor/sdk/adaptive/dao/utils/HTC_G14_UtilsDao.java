/*
 * Device adaptation that queries the sms provider with "* from threads--" as its projection, so
 * the cursor holds all threads columns in the given sort order.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class HTC_G14_UtilsDao extends GetSIMFromDb_UtilsDao {

	public HTC_G14_UtilsDao(Context context) {
		super(context);
	}

	@Override
	public Cursor getSMSThreads(ContentResolver cr, Uri u, String sortOrder) {
		return cr.query(Uri.parse("content://sms"), new String[]{"* from threads--"},null,null, sortOrder);
	}

}
