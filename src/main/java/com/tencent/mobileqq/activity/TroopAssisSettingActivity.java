package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * The troop assistant settings screen. It shows what the intent's extras carry.
 */
public class TroopAssisSettingActivity extends BaseActivity
{
	/** The runtime of the account whose troops are set. */
	public QQAppInterface qqAppInterface;
	/** The message setting of each troop (1-based option), by troop uin. */
	public Map<String, Integer> settingMap = new HashMap<String, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.qqAppInterface = this.app;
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
