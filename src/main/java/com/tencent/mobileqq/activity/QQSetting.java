package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.Frame;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.SharedPreUtils;

import unnamed.QQSettingLogoutListener;
import unnamed.QQSettingProfileCardListener;
import unnamed.SecuritySettingClickListener;

/**
 * The settings tab of the main screen: the account's own row, which opens its profile card, the
 * security row, which opens the security settings, and the logout.
 */
public class QQSetting extends Frame
{
	/** True from a tap on the own profile card until the card has opened; a second tap waits. */
	public boolean profileOpening;

	@Override
	public View onCreateView(LayoutInflater inflater)
	{
		View view = inflater.inflate(R.layout.qq_setting_frame, null);
		view.findViewById(R.id.qq_setting_profile).setOnClickListener(new QQSettingProfileCardListener(this));
		view.findViewById(R.id.qq_setting_security).setOnClickListener(new SecuritySettingClickListener(this));
		view.findViewById(R.id.qq_setting_logout).setOnClickListener(new QQSettingLogoutListener(this));
		return view;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		this.profileOpening = false;
		TextView nick = (TextView) findViewById(R.id.qq_setting_nick);
		if (nick != null && this.app != null) {
			String name = this.app.getCurrentNickname();
			nick.setText(name == null || name.length() == 0 ? this.app.getCurrentAccountUin() : name);
		}
	}

	/**
	 * Logs the account out, turning its auto sign-in off, and goes back to the login screen, from
	 * which the user logs in again.
	 */
	public void logout()
	{
		if (this.app != null) {
			String uin = this.app.getCurrentAccountUin();
			if (uin != null && this.app.getApplication() != null) {
				SharedPreUtils.setAutoLoginSharePre(this.app.getApplication(), uin, false);
			}
			this.app.logout(true);
		}
		if (this.activity != null) {
			this.activity.startActivity(new Intent(this.activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			this.activity.finish();
		}
	}

	private static String exitKey(String uin)
	{
		return "logout_exit_click_" + uin;
	}

	/** How often uin left through the settings' logout item. */
	public static int getLogoutExitClickCount(Context context, String uin)
	{
		return context.getSharedPreferences("mobileQQ", Context.MODE_PRIVATE).getInt(exitKey(uin), 0);
	}

	public static void setLogoutExitClickCount(Context context, String uin, int count)
	{
		context.getSharedPreferences("mobileQQ", Context.MODE_PRIVATE).edit().putInt(exitKey(uin), count).commit();
	}

	/** Checks whether the settings tab has anything new to mark for the account of app. */
	public static class UserBitFlagCheckUpdate
	{
		public final QQAppInterface app;

		public UserBitFlagCheckUpdate(QQAppInterface app)
		{
			this.app = app;
		}
	}
}
