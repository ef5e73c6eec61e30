package com.tencent.mobileqq.wlx.util;

import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.io.SettingsManager;

/** The query parameters that the plug-in's web pages are opened with. */
public class ParamBuilder {
	/**
	 * The base's parameters plus the client id and the channel the plug-in was opened from; the
	 * type is kept as "type" when it is not 0.
	 */
	public static ArrayMap<String, String> createParams(ArrayMap<String, String> base, int type) {
		ArrayMap<String, String> params = base == null ? new ArrayMap<String, String>() : new ArrayMap<String, String>(base);
		SettingsManager store = SettingsManager.getInstance();
		params.put("guid", store.getString("guid", 0));
		params.put("channelid", store.getString("cache_from_channelid_bi", 0));
		if (type != 0) {
			params.put("type", String.valueOf(type));
		}
		return params;
	}

	/** Adds the page the web page is opened from (ReportConstant.PAGE_ID_*), as "prepageid". */
	public static ArrayMap<String, String> addParam(ArrayMap<String, String> params, int fromPage) {
		params.put("prepageid", String.valueOf(fromPage));
		return params;
	}

	/** The finished parameters that the web page is opened with, apart from the map that built them. */
	public static ArrayMap<String, String> build(ArrayMap<String, String> params) {
		return new ArrayMap<String, String>(params);
	}

	/** Marks the web page as opened from the code screen. */
	public static ArrayMap<String, String> addQrCodeFlag(ArrayMap<String, String> params) {
		params.put("from_qrcode", "1");
		return params;
	}
}
