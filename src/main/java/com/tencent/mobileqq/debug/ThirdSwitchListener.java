package com.tencent.mobileqq.debug;

import android.widget.CompoundButton;

import com.tencent.mobileqq.utils.fts.SQLiteFTSUtils;

/** Switch 3 of the full-text search debug screen: stores its state (1 on, 0 off). */
public class ThirdSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	final MsgSearchSwitchActivity activity;

	public ThirdSwitchListener(MsgSearchSwitchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		SQLiteFTSUtils.setFtsSwitchStateC(MsgSearchSwitchActivity.accessAppInterface(activity), isChecked ? 1 : 0);
	}
}
