package com.tencent.arrange.ui;

import android.view.View;

/** EditMemberActivity's done button: returns the removed members' uins to the caller. */
public class TitleClickListener implements View.OnClickListener
{
	final EditMemberActivity activity;

	public TitleClickListener(EditMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		EditMemberActivity.finishWithResult(activity);
	}
}
