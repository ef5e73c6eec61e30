package com.tencent.mobileqq.debug;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ShowCardActivity;

/** The environment debug screen's "icon card" row: opens the account's own card (unnamed.SwitchClickListener is another class, of MyCoupon). */
public class SwitchClickListener implements View.OnClickListener
{
	final EnvSwitchActivity activity;

	public SwitchClickListener(EnvSwitchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity, ShowCardActivity.class);
		intent.putExtra("leftViewText", activity.getTitle());
		activity.startActivity(intent);
	}
}
