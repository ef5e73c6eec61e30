package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The personalisation settings screen. It shows what the intent's extras carry.
 */
public class IndividuationSetActivity extends BaseActivity
{
	/** A new theme is offered for download; the theme row then shows its "new" mark. */
	private boolean hasNewTheme;

	public static boolean _access$002(IndividuationSetActivity activity, boolean hasNewTheme)
	{
		activity.hasNewTheme = hasNewTheme;
		return hasNewTheme;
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
