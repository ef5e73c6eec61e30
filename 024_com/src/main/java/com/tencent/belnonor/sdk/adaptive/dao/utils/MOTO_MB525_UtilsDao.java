/*
 * Device adaptation that formats epoch-millisecond strings as yyyy-MM-dd after subtracting the
 * default zone's raw offset.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 摩托罗拉 MB525
 * 时间格式：自己做格式转换，减去时区
 *
 */
public class MOTO_MB525_UtilsDao extends MOTO_Base_UtilsDao {

	public MOTO_MB525_UtilsDao(Context context) {
		super(context);
	}

	@Override
	public String formatLongStrTime(String time) {
		long s = Long.parseLong(time);
		TimeZone zone = TimeZone.getDefault();
		int offset = zone.getRawOffset();
		// At UTC+8 the raw offset is 28800000 ms, so eight hours are taken off; daylight saving is
		// not included.
		s = s - offset;
		Date d = new Date(s);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(d);
	}

}
