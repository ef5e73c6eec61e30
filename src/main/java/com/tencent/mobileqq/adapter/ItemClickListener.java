package com.tencent.mobileqq.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.GroupManagerActivity;
import com.tencent.mobileqq.data.Groups;

import unnamed.InputClickListener;

/**
 * A tap on a group row of GroupManagerActivity's list: asks for the group's new name. (Stands in
 * this package because the activity's package holds another ItemClickListener.)
 */
public class ItemClickListener implements AdapterView.OnItemClickListener
{
	final GroupManagerActivity activity;

	public ItemClickListener(GroupManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		int which = position - ((ListView) parent).getHeaderViewsCount();
		if (which < 0 || which >= activity.groupList.size()) {
			return;
		}
		Groups group = (Groups) activity.groupList.get(which);
		GroupManagerActivity.setCurrentGroup(activity, group);
		InputClickListener.showInputDialog(activity, R.string.group_manager_rename, group.group_name);
	}
}
