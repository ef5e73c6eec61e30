package com.tencent.mobileqq.activity;

import com.tencent.widget.ActionSheet;

/** GroupManagerActivity's action sheet went away: the screen no longer holds it. */
public class SheetDismissListener implements ActionSheet.OnDismissListener
{
	final GroupManagerActivity activity;

	public SheetDismissListener(GroupManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss()
	{
		GroupManagerActivity.setActionSheet(activity, null);
	}
}
