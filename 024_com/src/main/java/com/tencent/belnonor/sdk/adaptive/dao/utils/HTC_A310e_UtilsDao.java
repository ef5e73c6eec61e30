/*
 * Device adaptation that fetches SMS threads from the sms provider with the projection "* from
 * threads--", which selects all threads columns and comments out the rest.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class HTC_A310e_UtilsDao extends GetSIMFromDb_UtilsDao{

	public HTC_A310e_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public Cursor getSMSThreads(ContentResolver cr, Uri u, String sortOrder) {
		return cr.query(Uri.parse("content://sms"), new String[]{"* from threads--"},null,null, sortOrder);
	}

}
