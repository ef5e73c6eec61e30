package com.tencent.mobileqq.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The clear button in SelectMemberActivity's search field: empties it and keeps the keyboard up. */
public class ClearSearchClickListener implements View.OnClickListener
{
	final SelectMemberActivity activity;
	final InputMethodManager imm;

	public ClearSearchClickListener(SelectMemberActivity activity, InputMethodManager imm)
	{
		this.activity = activity;
		this.imm = imm;
	}

	@Override
	public void onClick(View v)
	{
		activity.searchEdit.setText("");
		imm.showSoftInput(activity.searchEdit, 0);
	}
}
