/*
 * Device adaptation whose contact query projection asks for the "name" and "number" columns
 * instead of the default projection.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.belnonor.sdk.adaptive.core.DefaultContactUtils;

/**
 * 该设备的联系人名称字段为 name，号码字段为 number
 *
 */
public class HUASUO_A10_UtilsDao extends DefaultContactUtils {

	public HUASUO_A10_UtilsDao(Context context) {
		super(context);	
	}

	@Override
	public String[] getProjection() {
		return new String[] { "name", "number" };
	}
}
