package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The notification settings screen. It shows what the intent's extras carry.
 */
public class NotifyPushSettingActivity extends BaseActivity
{
	/** The account whose settings these are; the switches' keys end with it. */
	public String uin = "";

	public static QQAppInterface _access$000(NotifyPushSettingActivity activity) { return activity.app; }
	public static QQAppInterface _access$100(NotifyPushSettingActivity activity) { return activity.app; }

	private static SharedPreferences prefs(Context context, String uin)
	{
		return context.getSharedPreferences("notify_push_" + uin, Context.MODE_PRIVATE);
	}

	/** Stores a notification setting of account uin. */
	public static void addValue(Context context, String uin, String key, int value)
	{
		prefs(context, uin).edit().putInt(key, value).commit();
	}

	/** A notification setting of account uin; -1 when it was never set. */
	public static int getValue(Context context, String uin, String key)
	{
		return prefs(context, uin).getInt(key, -1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (this.app != null && this.app.getCurrentAccountUin() != null) {
			this.uin = this.app.getCurrentAccountUin();
		}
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
