package com.syteria.activities;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.syteria.R;
import com.syteria.util.config.LocalConfig;
import com.syteria.view.RadioPreference;
import com.tencent.common.config.AppSetting;

import unnamed.ServerPreferenceClickListener;

/**
 * Debug screen for choosing one of eight server environments, each shown as a radio preference.
 */
public class ServerSetting extends PreferenceActivity {

	/**是否开放选择服务器模式*/
	public static final boolean ENABLE_SERVER_SEETTING = true;
	
	/**
	 * Keys must match the preference keys in qzone_server_setting. The numbers skip 7, so
	 * serverOption4 maps to test8, not test7.
	 */
	private static final String KEY_TEST_4 = "test4";
	private static final String KEY_TEST_5 = "test5";
	private static final String KEY_TEST_6 = "test6";
	private static final String KEY_TEST_8 = "test8";
	private static final String KEY_TEST_9 = "test9";
	private static final String KEY_TEST_10 = "test10";
	private static final String KEY_TEST_11 = "test11";
	private static final String KEY_TEST_12 = "test12";

	RadioPreference serverOption1;
	RadioPreference serverOption2;
	RadioPreference serverOption3;
	RadioPreference serverOption4;
	RadioPreference serverOption5;
	RadioPreference serverOption6;
	RadioPreference serverOption7;
	RadioPreference serverOption8;

	/**
	 * 单选
	 */
	public final void resetOptions() {
		serverOption1.setRadioChecked(false);
		serverOption2.setRadioChecked(false);
		serverOption3.setRadioChecked(false);
		serverOption4.setRadioChecked(false);
		serverOption5.setRadioChecked(false);
		serverOption6.setRadioChecked(false);
		serverOption7.setRadioChecked(false);
		serverOption8.setRadioChecked(false);
	}

	/**
	 * Stores the environment that the chosen preference's key names (test4 is 1 up to test12 is 8,
	 * the order of serverOption1 to serverOption8), which ServerListProvider.getCmdPrefix reads.
	 */
	public final void selectServer(String key) {
		String[] keys = {KEY_TEST_4, KEY_TEST_5, KEY_TEST_6, KEY_TEST_8, KEY_TEST_9, KEY_TEST_10, KEY_TEST_11, KEY_TEST_12};
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].equals(key)) {
				LocalConfig.putInt("ServerEnvironment", i + 1);
				return;
			}
		}
	}

	/**
	 * 单选
	 */
	private void setClickListener(Preference.OnPreferenceClickListener listener)
	{
		this.serverOption1.setOnPreferenceClickListener(listener);
		this.serverOption2.setOnPreferenceClickListener(listener);
		this.serverOption3.setOnPreferenceClickListener(listener);
		this.serverOption4.setOnPreferenceClickListener(listener);
		this.serverOption5.setOnPreferenceClickListener(listener);
		this.serverOption6.setOnPreferenceClickListener(listener);
		this.serverOption7.setOnPreferenceClickListener(listener);
		this.serverOption8.setOnPreferenceClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.qzone_server_setting);
		
		ServerPreferenceClickListener clickListener = new ServerPreferenceClickListener(this);
		serverOption1 = (RadioPreference)findPreference(KEY_TEST_4);
		serverOption2 = (RadioPreference)findPreference(KEY_TEST_5);
		serverOption3 = (RadioPreference)findPreference(KEY_TEST_6);
		serverOption4 = (RadioPreference)findPreference(KEY_TEST_8);
		serverOption5 = (RadioPreference)findPreference(KEY_TEST_9);
		serverOption6 = (RadioPreference)findPreference(KEY_TEST_10);
		serverOption7 = (RadioPreference)findPreference(KEY_TEST_11);
		serverOption8 = (RadioPreference)findPreference(KEY_TEST_12);
		// Everything starts unchecked; a release build, or one without the debug server enabled,
		// keeps it that way.
		resetOptions();

		setClickListener(clickListener);

		if(AppSetting.isDebugServer && AppSetting.isDebugVersion)
		{
			// The stored environment runs from 1 to 8, matching serverOption1 to serverOption8,
			// and defaults to 1. Any value outside that range leaves nothing checked.
			int mServerEnvironment = LocalConfig.getInt("ServerEnvironment", 1);
			serverOption1.setRadioChecked(mServerEnvironment == 1);
			serverOption2.setRadioChecked(mServerEnvironment == 2);
			serverOption3.setRadioChecked(mServerEnvironment == 3);
			serverOption4.setRadioChecked(mServerEnvironment == 4);
			serverOption5.setRadioChecked(mServerEnvironment == 5);
			serverOption6.setRadioChecked(mServerEnvironment == 6);
			serverOption7.setRadioChecked(mServerEnvironment == 7);
			serverOption8.setRadioChecked(mServerEnvironment == 8);
		}
	}

}
