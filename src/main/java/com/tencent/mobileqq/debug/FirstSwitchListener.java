package com.tencent.mobileqq.debug;

import android.widget.CompoundButton;

import com.tencent.mobileqq.utils.fts.SQLiteFTSUtils;

/** Switch 1 of the full-text search debug screen: stores its state (1 on, 0 off). */
public class FirstSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	final MsgSearchSwitchActivity activity;

	public FirstSwitchListener(MsgSearchSwitchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		SQLiteFTSUtils.setFtsSwitchState(MsgSearchSwitchActivity.accessAppInterface(activity), isChecked ? 1 : 0);
	}
}
