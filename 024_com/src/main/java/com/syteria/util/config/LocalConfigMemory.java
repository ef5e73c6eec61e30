/*
 * Keeps settings in an in-memory HashMap instead of a preferences file, so values last only as
 * long as the instance. Typed put methods box primitives before storing, and the matching getters
 * unbox them. The getters fall back to the caller's default when the key is absent or holds
 * another type. getObject returns whatever was stored, and clear empties the map.
 */
package com.syteria.util.config;

import java.util.HashMap;

public class LocalConfigMemory {

	private HashMap values;

	public LocalConfigMemory() {
		this.values = new HashMap();
	}

	private void putChar(String key, char value) {
		this.values.put(key, Character.valueOf(value));
	}

	/**
	 * A stored value of another type, such as an Integer under the key, raises ClassCastException.
	 * That exception is caught, so defValue comes back unchanged.
	 */
	private char getChar(String key, char defValue) {
		try {
			Character c = (Character) this.values.get(key);
			if (c != null)
				defValue = c.charValue();
		} catch (ClassCastException localClassCastException) {
		}
		return defValue;
	}

	private void putInt(String key, int value) {
		this.values.put(key, Integer.valueOf(value));
	}

	private int getInt(String key, int defValue) {
		try {
			Integer i = (Integer) this.values.get(key);
			if (i != null)
				defValue = i.intValue();
		} catch (ClassCastException localClassCastException) {
		}
		return defValue;
	}

	private void putLong(String key, long value) {
		this.values.put(key, Long.valueOf(value));
	}

	private long getLong(String key, long defValue) {
		try {
			Long l = (Long) this.values.get(key);
			if (l != null)
				defValue = l.longValue();
		} catch (ClassCastException localClassCastException) {
		}
		return defValue;
	}

	private void putObject(String key, Object value) {
		this.values.put(key, value);
	}

	private Object getObject(String key) {
		return this.values.get(key);
	}

	/**
	 * Returns null both when the key is absent and when it holds a non-String value.
	 */
	private String getString(String key) {
		String ret = null;
		try {
			ret = (String) this.values.get(key);
		} catch (ClassCastException localClassCastException) {
		}
		return ret;
	}

	private void clear() {
		this.values.clear();
	}
}
