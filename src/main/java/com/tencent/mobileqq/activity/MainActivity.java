package com.tencent.mobileqq.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The main tab screen. It shows what the intent's extras carry.
 */
public class MainActivity extends BaseActivity
{
	public static final String TAG = "MainActivity";
	public static int sConversationClickCount;
	public static int sContactClickCount;
	public static int sLebaClickCount;
	public static int sSettingClickCount;

	/** How often uin left through the menu's exit item, kept per account. */
	public static int getMenuExitClickCount(Context context, String uin)
	{
		return context.getSharedPreferences("mobileQQ", Context.MODE_PRIVATE).getInt("menu_exit_click_" + uin, 0);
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
