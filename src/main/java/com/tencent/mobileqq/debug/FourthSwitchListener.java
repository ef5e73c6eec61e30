package com.tencent.mobileqq.debug;

import android.widget.CompoundButton;

import com.tencent.mobileqq.utils.fts.SQLiteFTSUtils;

/** Switch 4 of the full-text search debug screen: stores its state (1 on, 0 off). */
public class FourthSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	final MsgSearchSwitchActivity activity;

	public FourthSwitchListener(MsgSearchSwitchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		SQLiteFTSUtils.setFtsSwitchStateD(MsgSearchSwitchActivity.accessAppInterface(activity), isChecked ? 1 : 0);
	}
}
