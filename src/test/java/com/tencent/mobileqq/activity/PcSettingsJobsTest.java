package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens of com.tencent.mobileqq.activity. */
@RunWith(RobolectricTestRunner.class)
public class PcSettingsJobsTest {
	@Test
	public void thePcSettingsKeepTheirChecksPerAccountAndReceivingOffDisablesItsOptions() throws Exception {
		String account = BaseApplicationImpl.getApplication().getRuntime().getAccount();
		String uin = account != null ? account : "";
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplicationImpl.getApplication());
		prefs.edit().putBoolean("pc_setting_msg_vibrate" + uin, true).commit();

		// The computer sign-in screen loads the saved (default) skin, whose "title_btn" background tints the settings' title buttons.
		com.tencent.mobileqq.skin.SkinHashMap.clearSkinData();
		com.tencent.biz.qrcode.activity.LoginManagerActivity login = Robolectric.buildActivity(
				com.tencent.biz.qrcode.activity.LoginManagerActivity.class).setup().get();
		login.findViewById(R.id.login_manager_settings).performClick();
		Intent started = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
		QQpcSettingActivity screen = Robolectric.buildActivity(QQpcSettingActivity.class,
				started).setup().get();
		CheckBoxPreference receive = (CheckBoxPreference) screen.findPreference("pc_setting_receive_msg" + uin);
		CheckBoxPreference sound = (CheckBoxPreference) screen.findPreference("pc_setting_msg_sound" + uin);
		CheckBoxPreference vibrate = (CheckBoxPreference) screen.findPreference("pc_setting_msg_vibrate" + uin);
		assertTrue(receive.isChecked());
		assertTrue(sound.isChecked());
		assertTrue(vibrate.isChecked());
		assertFalse(((CheckBoxPreference) screen.findPreference("pc_setting_auto_receive_file" + uin)).isChecked());
		assertTrue(sound.isEnabled());

		// Tapping "receive messages" turns it off, stores that for this account and disables its options.
		ListView list = screen.getListView();
		int row = screen.getPreferenceScreen().getRootAdapter().getCount();
		for (int i = 0; i < row; i++)
			if (list.getAdapter().getItem(i) == receive)
				list.performItemClick(null, i, list.getAdapter().getItemId(i));
		assertFalse(receive.isChecked());
		assertFalse(prefs.getBoolean("pc_setting_receive_msg" + uin, true));
		assertFalse(sound.isEnabled());
		assertFalse(vibrate.isEnabled());

		screen.findViewById(R.id.pc_setting_title_btn).performClick();
		assertTrue(screen.isFinishing());
	}
}
