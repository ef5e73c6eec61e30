/*
 * Device adaptation that parses a phone number by removing every space, so "138 0013" becomes
 * "1380013"; dashes and other separators stay.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.belnonor.sdk.adaptive.core.DefaultContactUtils;

/**
 * HTC G10: 
 * 手机号码:去掉空格
 *
 */
public class HTC_G10_UtilsDao extends DefaultContactUtils {

	public HTC_G10_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public String paserPhoneNumber(String number){
		return number.replaceAll(" ", "");
	}

}
