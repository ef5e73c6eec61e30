/*
 * Device adaptation whose intent for opening the system contacts screen carries only the
 * LIST_CONTACTS action, so the system resolves the target from that.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.belnonor.sdk.adaptive.core.DefaultContactUtils;

public class DEC_SX30_UtilsDaoV2 extends DefaultContactUtils{

	public DEC_SX30_UtilsDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public Intent getOpenSysContactIntent() {
		Intent it = new Intent();
		it.setAction("com.android.contacts.action.LIST_CONTACTS");
		return it;
	}

}
