package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The screens of com.tencent.mobileqq.activity joined for issue 14, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ActivityScreensJobsTest {

	@Test
	public void choosingALargerChatTextSizeMarksItAndStoresIt() {
		ChatTextSizeSettingActivity screen = Robolectric.buildActivity(ChatTextSizeSettingActivity.class).setup().get();
		ViewGroup large = (ViewGroup) screen.findViewById(R.id.text_size_large);
		large.performClick();
		assertEquals(View.VISIBLE, large.findViewById(R.id.text_size_check).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.text_size_small).findViewById(R.id.text_size_check).getVisibility());
		int largeSize = ChatTextSizeSettingActivity.getChatTextSize(screen);
		screen.findViewById(R.id.text_size_small).performClick();
		assertTrue(largeSize > ChatTextSizeSettingActivity.getChatTextSize(screen));
	}

	@Test
	public void theHelpRowOpensTheHelpPagesForTheAccount() {
		Intent intent = new Intent().putExtra("cur_uin", "10001");
		HelpSettingActivity screen = Robolectric.buildActivity(HelpSettingActivity.class, intent).setup().get();
		screen.findViewById(R.id.tHelp_setting_help).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertTrue(started.getDataString().startsWith(screen.getString(R.string.help_setting_help_url)));
		assertEquals("10001", started.getStringExtra("cur_uin"));
	}

	@Test
	public void confirmingTheDialogScreenReturnsOk() {
		DialogActivity screen = Robolectric.buildActivity(DialogActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialogRightBtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theSettingsScreenStoresTheAccountsNotifySwitchAndOpensThePrivacySettings() {
		Intent intent = new Intent().putExtra("cur_uin", "10001");
		QQSettingActivity screen = Robolectric.buildActivity(QQSettingActivity.class, intent).setup().get();
		String uin = screen.currentUin;
		assertTrue(screen.notifyCheckBox.isChecked());
		screen.notifyCheckBox.performClick();
		assertEquals(false, PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("app_enable_notify" + uin, true));
		screen.findViewById(R.id.setting_privacy).performClick();
		assertEquals(SecuritySettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theLoginLockSwitchShowsItsDetailsAndIsKeptForTheAccount() {
		SecuritySettingActivity screen = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
		assertEquals(View.GONE, screen.findViewById(R.id.lock_detail).getVisibility());
		screen.loginLockSwitch.performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lock_detail).getVisibility());
		assertTrue(screen.app.isLoginLockEnabled());
		screen.findViewById(R.id.button_about).performClick();
		assertEquals(QQBrowserActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theDisplaySettingsStoreTheEmoticonChoiceAndOpenTheTextSize() {
		DisplaySettingActivity screen = Robolectric.buildActivity(DisplaySettingActivity.class).setup().get();
		assertTrue(screen.firstCheckBox.isChecked());
		screen.firstCheckBox.performClick();
		assertEquals(false, PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("use_default_emotion", true));
		screen.findViewById(R.id.tDisplay_setting_me).performClick();
		assertEquals(ChatTextSizeSettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
