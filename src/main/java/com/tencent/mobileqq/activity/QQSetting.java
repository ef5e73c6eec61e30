package com.tencent.mobileqq.activity;

import android.content.Context;

import com.tencent.mobileqq.app.Frame;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The settings tab of the main screen.
 */
public class QQSetting extends Frame
{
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
