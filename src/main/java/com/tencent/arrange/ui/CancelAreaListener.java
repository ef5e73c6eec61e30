package com.tencent.arrange.ui;

import android.view.View;

/** A tap on the empty part of EditMemberActivity's search dialog closes it. */
public class CancelAreaListener implements View.OnClickListener
{
	final EditMemberActivity activity;

	public CancelAreaListener(EditMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.searchDialog.dismiss();
	}
}
