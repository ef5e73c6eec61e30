// Stands in for the contact-sync SDK's settings store (the maker's sync SDK, not part of this
// build). It keeps each setting in one preferences file of the app whose context the SDK was given
// (BelnoNorUtils.APPLICATION_CONTEXT); before that it holds them in memory. The sync server's
// address is the setting "belnonor.sync.server", this machine unless set.
package com.tencent.belnonor.sdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.belnonor.sdk.interfaces.IConfigDao;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfigDao implements IConfigDao
{
	private static final ConfigDao INSTANCE = new ConfigDao();
	private final Map<String, Object> memory = new HashMap<String, Object>();

	public static ConfigDao getInstance()
	{
		return INSTANCE;
	}

	/** Where the SDK posts its WUP requests. */
	public static String getPOST_URL_WUP_SERVER()
	{
		return System.getProperty("belnonor.sync.server", "http://127.0.0.1/android");
	}

	private SharedPreferences prefs()
	{
		Context context = BelnoNorUtils.APPLICATION_CONTEXT;
		return context == null ? null : context.getSharedPreferences("belnonor_sdk_config", Context.MODE_PRIVATE);
	}

	private synchronized Object get(String key)
	{
		SharedPreferences prefs = prefs();
		return prefs != null ? prefs.getAll().get(key) : memory.get(key);
	}

	private synchronized void put(String key, Object value)
	{
		SharedPreferences prefs = prefs();
		if (prefs == null)
		{
			memory.put(key, value);
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		if (value instanceof Integer)
			editor.putInt(key, (Integer) value);
		else if (value instanceof Long)
			editor.putLong(key, (Long) value);
		else if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else
			editor.putString(key, (String) value);
		editor.commit();
	}

	@Override
	public int getIntValue(ConfigValueTag tag, int defaultValue)
	{
		return getIntValue(tag.name(), defaultValue);
	}

	@Override
	public void setIntValue(ConfigValueTag tag, int value)
	{
		setIntValue(tag.name(), value);
	}

	@Override
	public int getIntValue(String key, int defaultValue)
	{
		Object value = get(key);
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	@Override
	public void setIntValue(String key, int value)
	{
		put(key, Integer.valueOf(value));
	}

	@Override
	public long getLongValue(String key, long defaultValue)
	{
		Object value = get(key);
		return value instanceof Long ? (Long) value : defaultValue;
	}

	@Override
	public void setLongValue(String key, long value)
	{
		put(key, Long.valueOf(value));
	}

	@Override
	public String getStringValue(String key, String defaultValue)
	{
		Object value = get(key);
		return value instanceof String ? (String) value : defaultValue;
	}

	@Override
	public void setStringValue(String key, String value)
	{
		put(key, value == null ? "" : value);
	}

	@Override
	public void setBooleanValue(String key, boolean value)
	{
		put(key, Boolean.valueOf(value));
	}
}
