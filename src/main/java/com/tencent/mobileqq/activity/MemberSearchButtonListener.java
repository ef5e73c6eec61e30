package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.view.View;

/** Search button of TroopMemberListActivity's search dialog: searches the members for the text typed. */
public class MemberSearchButtonListener implements View.OnClickListener
{
	final TroopMemberListActivity activity;
	private final Dialog dialog;

	public MemberSearchButtonListener(TroopMemberListActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.searchEditText != null)
		{
			activity.searchMembers(activity.searchEditText.getText().toString());
		}
	}
}
