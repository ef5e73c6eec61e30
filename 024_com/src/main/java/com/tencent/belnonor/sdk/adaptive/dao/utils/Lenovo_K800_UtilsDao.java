/*
 * Device adaptation that reads a time string as epoch milliseconds and formats it as a yyyy-MM-dd
 * date in the default time zone.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.belnonor.sdk.adaptive.core.DefaultContactUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Lenovo_K800_UtilsDao extends DefaultContactUtils{

	public Lenovo_K800_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public String formatLongStrTime(String time) {
		Date d = new Date(Long.parseLong(time));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(d);
	}

}
