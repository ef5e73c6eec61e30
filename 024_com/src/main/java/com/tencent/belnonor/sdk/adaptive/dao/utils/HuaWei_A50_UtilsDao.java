package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;
import android.net.Uri;

import com.tencent.belnonor.sdk.adaptive.core.DefaultContactUtils;

/**
 * Reads contacts from the SIM ADN provider and returns only the name and number columns.
 */
public class HuaWei_A50_UtilsDao extends DefaultContactUtils {

	public HuaWei_A50_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public Uri getUri() {
		return Uri.parse("content://sim/adn");
	}

	@Override
	public String[] getProjection(){
		return new String[] { "name", "number" };
	}

}
