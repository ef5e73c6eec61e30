/*
 * Wraps a Gson object or array and reads booleans, ints and longs by name or index, falling back
 * to a default; the one-argument forms use false or 0. Each read runs inside a catch-all. An
 * absent entry, a value Gson cannot convert such as a nested object, or any other runtime failure
 * in the lookup gives the default.
 */
package com.tencent.qqpicshow.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class JsonWrapper {
	private JsonObject mObj;
	private JsonArray mArray;

	public JsonWrapper(JsonObject object) {
		mObj = object;
	}

	public JsonWrapper(JsonArray array) {
		mArray = array;
	}

	public boolean optBoolean(String name, boolean defaultValue) {
		boolean ret = defaultValue;
		// Only names present in the object reach the conversion.
		if(mObj == null || mObj.has(name)) {
			try {
				ret = mObj.get(name).getAsBoolean();
			} catch (Exception e) {
			}
		}
		
		
		return ret;

	}

	public boolean optBoolean(int index, boolean defaultValue) {
		boolean ret = defaultValue;
		
		if(mArray  == null || (index >= 0 && index < mArray.size() && mArray.get(index) != null)) {
			try {
				ret = mArray.get(index).getAsBoolean();
			} catch (Exception e) {
			}
		}
		return ret;
	}

	public boolean optBoolean(String name) {
		return optBoolean(name, false);
	}

	public boolean optBoolean(int index) {
		return optBoolean(index, false);
	}

	public int optInt(String name) {
		return optInt(name, 0);
	}

	public long optLong(String name) {
		return optLong(name, 0);
	}

	public int optInt(int index, int defaultValue) {
		int ret = defaultValue;
		// The index must lie inside the array before conversion is tried.
		if(mArray  == null || (index >= 0 && index < mArray.size() && mArray.get(index) != null)) {
			try {
				// Gson also converts numeric strings, so "42" reads as 42.
				ret = mArray.get(index).getAsInt();
			} catch (Exception e) {
			}
		}
		
		
		return ret;

	}

	public long optLong(int index, long defaultValue) {
		long ret = defaultValue;
		if(mArray  == null || (index >= 0 && index < mArray.size() && mArray.get(index) !=null)) {
			try {
				ret = mArray.get(index).getAsLong();
			} catch (Exception e) {
			}
		}
		return ret;
	}
	
	public int optInt(String name, int defaultValue) {
		int ret = defaultValue;
		if(mObj == null || mObj.has(name)) {
			try {
				ret = mObj.get(name).getAsInt();
			} catch (Exception e) {
			}
		}
		
		return ret;
	}

	public long optLong(String name, long defaultValue) {
		long ret = defaultValue;
		if(mObj == null || mObj.has(name)) {
			try {
				ret = mObj.get(name).getAsLong();
			} catch (Exception e) {
			}
		}
		
		return ret;
	}
}
