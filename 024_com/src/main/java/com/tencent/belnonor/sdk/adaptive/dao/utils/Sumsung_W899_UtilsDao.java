/*
 * Device adaptation that limits the contact query projection to the "name" and "number" columns.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.belnonor.sdk.adaptive.core.DefaultContactUtils;

public class Sumsung_W899_UtilsDao extends DefaultContactUtils{

	public Sumsung_W899_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public String[] getProjection() {
		return new String[] { "name", "number" };
	}

}
