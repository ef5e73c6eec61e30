package com.tencent.mobileqq.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** DiscussionMemberActivity's search field: filters the members again on every change of the text. */
public class SearchTextWatcher2 implements TextWatcher
{
	final DiscussionMemberActivity activity;

	public SearchTextWatcher2(DiscussionMemberActivity activity)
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
		// filterMembers shows or hides the clear button and the result list itself.
		this.activity.filterMembers(s.toString());
	}
}
