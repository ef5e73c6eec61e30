package com.tencent.mobileqq.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** The field of ContactActivity's friend search: lists the friends that match what is typed. */
public class ContactSearchTextWatcher implements TextWatcher
{
	final ContactActivity activity;

	public ContactSearchTextWatcher(ContactActivity activity)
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
		this.activity.searchKeyword = s.toString();
		this.activity.filterFriends(s.toString());
	}
}
