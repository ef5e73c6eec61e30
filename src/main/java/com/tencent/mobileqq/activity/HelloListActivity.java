package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The list of greetings from strangers. It shows what the intent's extras carry.
 */
public class HelloListActivity extends BaseActivity
{
	public static final String PARAM_SOURCE = "param_source";
	public static final int SOURCE_RECENT_LIST = 0;
	public static final int SOURCE_NEARBY_LIST = 1;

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
