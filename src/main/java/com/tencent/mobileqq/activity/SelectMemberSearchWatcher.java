package com.tencent.mobileqq.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** SelectMemberActivity's search field: each change filters the page's members again. */
public class SelectMemberSearchWatcher implements TextWatcher
{
	final SelectMemberActivity activity;

	public SelectMemberSearchWatcher(SelectMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		activity.filterSearch(s.toString());
	}
}
