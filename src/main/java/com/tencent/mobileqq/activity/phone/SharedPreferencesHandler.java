package com.tencent.mobileqq.activity.phone;

import android.content.SharedPreferences;

import java.util.Set;

/** String sets in the preferences, as the phone-contact screens keep them. */
public class SharedPreferencesHandler {

	/** Puts the set under the key into the editor; the caller commits it. */
	public static SharedPreferences.Editor putStringSet(SharedPreferences.Editor editor, String key, Set<String> values) {
		return editor.putStringSet(key, values);
	}

	/** The set stored under the key, or defValues when there is none. */
	public static Set<String> getStringSet(SharedPreferences prefs, String key, Set<String> defValues) {
		return prefs.getStringSet(key, defValues);
	}
}
