package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The troop message settings screen. It shows what the intent's extras carry.
 */
public class TroopMsgSettingActivity extends BaseActivity
{
	/** The rows of the troops' message settings, and the part of the screen that holds them. */
	public BaseAdapter listAdapter;
	public View settingListLayout;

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
