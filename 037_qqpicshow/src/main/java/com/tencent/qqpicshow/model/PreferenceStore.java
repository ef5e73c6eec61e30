/*
 * Wraps a SharedPreferences instance for typed reads and writes. Every write opens an editor and
 * commits synchronously. The single-value put methods return the commit result, or false when no
 * preferences were given. The batch methods apply all their changes in a single commit.
 */
package com.tencent.qqpicshow.model;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PreferenceStore {

	/**
	 * Only the put methods check this for null; the getters and remove methods need it to be set.
	 */
	SharedPreferences mSp = null;

	public PreferenceStore(SharedPreferences sp) {
		mSp = sp;
	}

	public String get(String keyName, String defaultValue) {
		return mSp.getString(keyName, defaultValue);
	}

	public boolean getBoolean(String keyName, Boolean defaultValue) {
		return mSp.getBoolean(keyName, defaultValue);
	}

	public long getLong(String keyName, long defaultValue) {
		return mSp.getLong(keyName, defaultValue);
	}

	public float getFloat(String keyName, float defaultValue) {
		return mSp.getFloat(keyName, defaultValue);
	}

	public int getInt(String keyName, int defaultValue) {
		return mSp.getInt(keyName, defaultValue);
	}

	public void remove(String keyName) {
		SharedPreferences.Editor sharedata = mSp.edit();
		sharedata.remove(keyName);
		// commit writes synchronously; its success flag is ignored here.
		sharedata.commit();
	}

	/**
	 * A null iterator does nothing; otherwise every key it yields is removed in one commit.
	 */
	public void removeBatch(Iterator<String> iterator) {
		if (iterator == null) {
			return;
		}
		SharedPreferences.Editor sharedata = mSp.edit();
		while (iterator.hasNext()) {
			sharedata.remove(iterator.next());
		}
		sharedata.commit();
	}

	public boolean put(String keyName, String keyValue) {
		if (mSp == null) {
			return false;
		}
		SharedPreferences.Editor sharedata = mSp.edit();
		sharedata.putString(keyName, keyValue);
		// commit returns true only when the new value was written to storage.
		return sharedata.commit();
	}

	public boolean putInt(String keyName, int keyValue) {
		if (mSp == null) {
			return false;
		}
		SharedPreferences.Editor sharedata = mSp.edit();
		sharedata.putInt(keyName, keyValue);
		return sharedata.commit();
	}

	public boolean putBoolean(String keyName, boolean keyValue) {
		if (mSp == null) {
			return false;
		}
		SharedPreferences.Editor sharedata = mSp.edit();
		sharedata.putBoolean(keyName, keyValue);
		return sharedata.commit();
	}

	public boolean putLong(String keyName, long keyValue) {
		if (mSp == null) {
			return false;
		}
		SharedPreferences.Editor sharedata = mSp.edit();
		sharedata.putLong(keyName, keyValue);
		return sharedata.commit();
	}

	public boolean putFloat(String keyName, float keyValue) {
		if (mSp == null) {
			return false;
		}
		SharedPreferences.Editor sharedata = mSp.edit();
		sharedata.putFloat(keyName, keyValue);
		return sharedata.commit();
	}

	/**
	 * Every entry is stored as a string in one commit; pairList must not be null.
	 */
	public void putBatch(Map<String, String> pairList) {
		if (mSp == null) {
			return;
		}
		SharedPreferences.Editor sharedata = mSp.edit();
		Set<String> set = pairList.keySet();
		for (String key : set) {
			sharedata.putString(key, pairList.get(key));
		}
		sharedata.commit();
	}

}
