/*
 * Device adaptation for SIM card phone numbers: null becomes an empty string, and text without a
 * comma passes through unchanged.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.belnonor.sdk.adaptive.core.DefaultContactUtils;

public class Coolpad_W770_UtilsDao extends DefaultContactUtils {

	public Coolpad_W770_UtilsDao(Context context) {
		super(context);
	}

	@Override
	public String formatSimCardPhoneNumber(String phoneNumber) {
		String ret = "";
		if(phoneNumber == null){
			return ret;
		}
		if(phoneNumber.indexOf(",") > -1){
			// 只保留第一个逗号之前的部分
			if(phoneNumber == null){
				return ret;
			}
			// For "12,34" the first comma is at index 2, giving "12"; a leading comma gives an
			// empty string.
			ret = phoneNumber.substring(0, phoneNumber.indexOf(","));
		}else{
			ret = phoneNumber;
		}
		return ret;
	}
	
}
