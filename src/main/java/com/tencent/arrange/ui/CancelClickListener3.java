package com.tencent.arrange.ui;

import android.view.View;

/** The cancel button of EditMemberActivity's search dialog: closes it. */
public class CancelClickListener3 implements View.OnClickListener
{
	final EditMemberActivity activity;

	public CancelClickListener3(EditMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.searchDialog.dismiss();
	}
}
