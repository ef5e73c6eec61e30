package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.mobileqq.R;

import unnamed.InputClickListener;

/** The add-group row at the top of GroupManagerActivity's list: asks for the new group's name. */
public class HeaderClickListener implements View.OnClickListener
{
	final GroupManagerActivity activity;

	public HeaderClickListener(GroupManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		GroupManagerActivity.setCurrentGroup(activity, null);
		InputClickListener.showInputDialog(activity, R.string.group_manager_add, "");
	}
}
