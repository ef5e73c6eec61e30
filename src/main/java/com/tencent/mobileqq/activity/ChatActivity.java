package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The chat screen of one conversation. It shows what the intent's extras carry.
 */
public class ChatActivity extends BaseActivity
{
	/** The screen density, set by the chat screen when it starts. */
	public static float mDensity = 1.0F;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getClass() != ChatActivity.class) {
			return;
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
