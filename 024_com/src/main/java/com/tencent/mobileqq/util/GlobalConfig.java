/*
 * Keeps per-account string settings in the private "GlobalConfig" SharedPreferences file, with
 * each key built from the item name, an underscore and the uin. getConfig falls back to a built-in
 * default for the two known items when nothing is stored. setConfig writes synchronously with
 * commit and returns whether the write succeeded.
 */
package com.tencent.mobileqq.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class GlobalConfig {
	public static final String CONFIG_ITEM_BUDDY_LIST_MODE = "CONFIG_ITEM_BUDDY_LIST_MODE";
	private static final String CONFIG_ITEM_BUDDY_LIST_MODE_DEFAULT_VALUE = "0";
	public static final String CONFIG_ITEM_DISPLAY_STATUS = "CONFIG_ITEM_DISPLAY_STATUS";
	private static final String CONFIG_ITEM_DISPLAY_STATUS_DEFAULT_VALUE = "true";
	private static final String CONF_FILE_NAME = "GlobalConfig";
	private static final Map<String, String> sDefaultConfigMapping = new HashMap();
	private static boolean sDefaultConfigMappingInited = false;

	private static String getDefaultConfig(String itemName) {
		if (!sDefaultConfigMappingInited) {
			sDefaultConfigMapping.put("CONFIG_ITEM_DISPLAY_STATUS", "true");
			sDefaultConfigMapping.put("CONFIG_ITEM_BUDDY_LIST_MODE", "0");
		}

		// Items other than the two known ones give null, and getString returns that null when
		// nothing is stored.
		return sDefaultConfigMapping.get(itemName);
	}

	public static String getConfig(Context context, String uin, String item) {
		// For example, item CONFIG_ITEM_BUDDY_LIST_MODE with uin 123 gives the key
		// CONFIG_ITEM_BUDDY_LIST_MODE_123, so each account keeps its own value.
		String conf = item + "_" + uin;
		SharedPreferences sp = context.getSharedPreferences("GlobalConfig", Context.MODE_PRIVATE);
		return sp.getString(conf, getDefaultConfig(item));
	}

	public static boolean setConfig(Context context, String uin, String item, String value) {
		String conf = item + "_" + uin;
		SharedPreferences sp = context.getSharedPreferences("GlobalConfig", Context.MODE_PRIVATE);
		return sp.edit().putString(conf, value).commit();
	}

}
