package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The secret message settings screen. It shows what the intent's extras carry.
 */
public class SecMsgSettingActivity extends BaseActivity
{
	/** The switch that shields secret messages; null while the screen has not built it. */
	CompoundButton shieldSwitch;

	/** For the setting observer, which turns the switch back when the server refuses a change. */
	public static CompoundButton getShieldSwitch(SecMsgSettingActivity activity)
	{
		return activity.shieldSwitch;
	}

	public static CompoundButton getSwitch(SecMsgSettingActivity activity)
	{
		return activity.shieldSwitch;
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
