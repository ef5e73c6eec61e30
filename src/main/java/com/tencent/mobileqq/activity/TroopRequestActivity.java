package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * A request to join a troop or an invitation. It shows what the intent's extras carry.
 */
public class TroopRequestActivity extends BaseActivity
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
