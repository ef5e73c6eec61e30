package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.widget.CustomedTabWidget;

/**
 * A tab of ForwardSelectionActivity chosen: its list (friends, troops, discussions) slides in.
 * (unnamed holds another class of this name, so this one stands beside its caller.)
 */
public class TabSwitchListener implements CustomedTabWidget.OnSwitchTabListener
{
	final ForwardSelectionActivity activity;

	public TabSwitchListener(ForwardSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSwitchTab(int index)
	{
		if (index < activity.workspace.getChildCount())
			activity.workspace.snapToScreen(index);
	}
}
