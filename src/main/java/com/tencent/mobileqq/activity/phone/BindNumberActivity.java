package com.tencent.mobileqq.activity.phone;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Binds a phone number to the account, for the screens that need one. It shows what the intent's
 * extras carry.
 */
public class BindNumberActivity extends DialogBaseActivity
{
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
