package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The chat background picker. It shows what the intent's extras carry.
 */
public class ChatBackgroundSettingActivity extends BaseActivity
{
	private static SharedPreferences prefs(Context context, String account)
	{
		return context.getSharedPreferences("chat_bg_" + account, Context.MODE_PRIVATE);
	}

	/** Counts one more change of the chat background by account. */
	public static void increaseBgSwitchTimes(Context context, String account)
	{
		SharedPreferences sp = prefs(context, account);
		sp.edit().putInt("bg_switch_times", sp.getInt("bg_switch_times", 0) + 1).commit();
	}

	public static int getBgSwitchTimes(Context context, String account)
	{
		return prefs(context, account).getInt("bg_switch_times", 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		StringBuilder sb = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				sb.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		text.setText(sb);
		setContentView(text);
	}
}
