package com.tencent.mobileqq.debug;

import android.widget.CompoundButton;

import com.tencent.mobileqq.utils.fts.SQLiteFTSUtils;

/** Switch 5 of the full-text search debug screen: stores its state (1 on, 0 off). */
public class FifthSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	final MsgSearchSwitchActivity activity;

	public FifthSwitchListener(MsgSearchSwitchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		SQLiteFTSUtils.setFtsSwitchStateE(MsgSearchSwitchActivity.accessAppInterface(activity), isChecked ? 1 : 0);
	}
}
