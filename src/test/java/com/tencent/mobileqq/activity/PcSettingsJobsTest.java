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
		String uin = account != null ? account : "10001";
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplicationImpl.getApplication());
		prefs.edit().putBoolean("pc_setting_msg_vibrate" + uin, true).commit();

		// The screen tints its title buttons with the loaded skin's "title_btn" background.
		com.tencent.mobileqq.skin.SkinUtil.ParseSkinXml(new java.io.ByteArrayInputStream(("<skin><item><skintypename data=\"title_btn\"/>"
				+ "<type data=\"0\"/><what data=\"background|a_b_none_d_none\"/></item></skin>").getBytes("UTF-8")));
		QQpcSettingActivity screen = Robolectric.buildActivity(QQpcSettingActivity.class,
				new Intent().putExtra("cur_uin", "10001")).setup().get();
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
		com.tencent.mobileqq.skin.SkinHashMap.clearSkinData();
	}
}
