package com.tencent.mobileqq.wlx.io;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The plug-in's key-value store. Values put without a mode live as long as the process (the city
 * the screens show, the last request); strings put with a mode are kept on the device, one
 * preferences file per mode.
 */
public class AddressStore {
	private final Context context;
	private final ConcurrentHashMap<String, Object> memory = new ConcurrentHashMap<String, Object>();

	public AddressStore(Context context) {
		this.context = context;
	}

	private SharedPreferences prefs(int mode) {
		return context.getSharedPreferences("wlx_store_" + mode, Context.MODE_PRIVATE);
	}

	/** The value put for this process; else the string kept on the device (mode 0); else null. */
	public Object get(String key) {
		Object value = memory.get(key);
		return value != null ? value : prefs(0).getString(key, null);
	}

	/** Keeps the value for this process; a null value removes it. */
	public void put(String key, Object value) {
		if (value == null) {
			memory.remove(key);
		} else {
			memory.put(key, value);
		}
	}

	/** The string kept on the device under this mode, or "" when none is. */
	public String getString(String key, int mode) {
		return prefs(mode).getString(key, "");
	}

	public void putString(String key, String value, int mode) {
		prefs(mode).edit().putString(key, value).apply();
	}
}
