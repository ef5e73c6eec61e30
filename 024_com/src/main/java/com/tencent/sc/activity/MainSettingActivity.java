/*
 * Shows a settings screen built from an XML preference resource and sets itself as the change
 * listener for the "isReadHead" entry. Any change to that entry posts one empty message to the
 * handlers registered for the widget provider and for the main activity. Tapping the "NetTraffic"
 * or "QCHelper" entries opens their own activities.
 */
package com.tencent.sc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.MainActivity;
import com.tencent.sc.app.SCApplication;
import com.tencent.sc.appwidget.QzoneWidgetProvider;

public class MainSettingActivity extends PreferenceActivity
		implements Preference.OnPreferenceChangeListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(
				R.color.sc_setting_bg);

		addPreferencesFromResource(R.xml.sc_main_setting);

		Preference headPref = findPreference("isReadHead");
		// Only this preference gets the listener, so onPreferenceChange never sees another key.
		headPref.setOnPreferenceChangeListener(this);

	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String key = preference.getKey();
		if (key.equals("isReadHead")) {
			// Tell the widget and the main screen to refresh head images
			SCApplication.getHandler(QzoneWidgetProvider.class)
					.sendEmptyMessage(1236987223);
			SCApplication.getHandler(MainActivity.class).sendEmptyMessage(
					1236987223);
		}

		// Returning true lets the new value be saved.
		return true;
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		String key = preference.getKey();
		// Entries without a key return null, so the key is null-checked before comparing.
		if (key != null && key.equals("NetTraffic")) {
			Intent intent = new Intent(this, NetTrafficActivity.class);
			startActivity(intent);
		}
		if (key != null && key.equals("QCHelper")) {
			Intent intent = new Intent(this, QCHelperActivity.class);
			startActivity(intent);
		}
		// The superclass still handles the click after any launch, and its result is returned.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
}
