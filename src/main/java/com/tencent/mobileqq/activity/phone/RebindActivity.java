package com.tencent.mobileqq.activity.phone;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Moves a bound phone number to this account. It shows what the intent's extras carry.
 */
public class RebindActivity extends DialogBaseActivity
{
	/** The phone number to move to this account ("k_number"). */
	public String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.phoneNumber = getIntent().getStringExtra("k_number");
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
