/*
 * Device adaptation that opens the system contacts screen through an intent carrying only the
 * LIST_DEFAULT action.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.belnonor.sdk.adaptive.core.DefaultContactUtils;

public class LG_P355_UtilsDao extends DefaultContactUtils {

	public LG_P355_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public Intent getOpenSysContactIntent() {
		Intent it = new Intent();
		it.setAction("com.android.contacts.action.LIST_DEFAULT");
		return it;
	}

}
