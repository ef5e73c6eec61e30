package com.tencent.biz.qqstory.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * The story feature's settings (texts and links the service hands out), kept in the app's
 * preferences file "qqstory_config"; a setting never stored reads as the given default.
 */
public class StoryConfigManager {
	public static final String SP_NAME = "qqstory_config";

	private SharedPreferences prefs() {
		return BaseApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/** The stored value of key, of the type of defValue (String, Boolean, Integer or Long). */
	@SuppressWarnings("unchecked")
	public <T> T getConfig(String key, T defValue) {
		SharedPreferences sp = prefs();
		if (!sp.contains(key))
			return defValue;
		Object value = defValue instanceof Boolean ? sp.getBoolean(key, (Boolean) defValue)
				: defValue instanceof Integer ? sp.getInt(key, (Integer) defValue)
				: defValue instanceof Long ? sp.getLong(key, (Long) defValue)
				: sp.getString(key, defValue == null ? null : String.valueOf(defValue));
		return (T) value;
	}

	/** The stored value of key (as getConfig). */
	public <T> T getValue(String key, T defValue) {
		return getConfig(key, defValue);
	}
}
