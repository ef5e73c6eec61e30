package com.tencent.mobileqq.activity;

import android.content.DialogInterface;

import com.tencent.mobileqq.adapter.GroupEditeDragSortAdapter;

/** The OK button of GroupManagerActivity's notice dialog: closes it, and the delete button hides. */
public class DialogClickListener implements DialogInterface.OnClickListener
{
	final GroupManagerActivity activity;

	public DialogClickListener(GroupManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		GroupEditeDragSortAdapter adapter = GroupManagerActivity.getAdapter(activity);
		if (adapter != null) {
			adapter.setDeletePosition(-1);
		}
	}
}
