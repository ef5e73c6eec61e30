package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * Offers a new version of the app. It shows what the intent's extras carry.
 */
public class UpgradeActivity extends BaseActivity
{
	/** Where the new version is downloaded ("StrUrl"). */
	public String url;

	/** The user turned the offer down: the answer is recorded and the screen closes. */
	public void cancelUpgrade()
	{
		handleUpgradeChoice(this, false);
	}

	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
	}

	/** Records that the upgrade offer was shown. */
	public static void saveUpgradeState(Context context)
	{
		prefs(context).edit().putBoolean("upgrade_shown", true).putLong("upgrade_time", System.currentTimeMillis()).commit();
	}

	/** Records the user's answer to the offer: true to upgrade, false to be asked later. */
	public static void handleUpgradeChoice(Context context, boolean upgrade)
	{
		prefs(context).edit().putBoolean("upgrade_accepted", upgrade).commit();
		if (context instanceof Activity) {
			((Activity)context).finish();
		}
	}

	public static void clearUpgradeData(Context context)
	{
		prefs(context).edit().clear().commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.url = getIntent().getStringExtra("StrUrl");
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
