package com.tencent.arrange.ui;

import android.view.View;

/** The clear button of EditMemberActivity's search field: empties it (the results go with it). */
public class ClearSearchListener implements View.OnClickListener
{
	final EditMemberActivity activity;

	public ClearSearchListener(EditMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.searchInput.setText("");
	}
}
