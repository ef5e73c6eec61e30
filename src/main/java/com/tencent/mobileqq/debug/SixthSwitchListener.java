package com.tencent.mobileqq.debug;

import android.widget.CompoundButton;

import com.tencent.mobileqq.utils.fts.SQLiteFTSUtils;

/** Switch 6 of the full-text search debug screen: stores its state (1 on, 0 off). */
public class SixthSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	final MsgSearchSwitchActivity activity;

	public SixthSwitchListener(MsgSearchSwitchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		SQLiteFTSUtils.setFtsSwitchStateF(MsgSearchSwitchActivity.accessAppInterface(activity), isChecked ? 1 : 0);
	}
}
