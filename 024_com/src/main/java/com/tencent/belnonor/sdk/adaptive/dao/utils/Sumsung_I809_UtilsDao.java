/*
 * SIM-aware device adaptation whose getMidle supplies " <> ? " instead of null.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;

public class Sumsung_I809_UtilsDao extends GetSIMFromDb_UtilsDao{

	public Sumsung_I809_UtilsDao(Context context) {
		super(context);
	}

	@Override
	protected String getMidle() {
		return " <> ? ";
	}
	
}
