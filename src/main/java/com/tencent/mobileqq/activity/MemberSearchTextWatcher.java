package com.tencent.mobileqq.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** TroopMemberListActivity's search field: searches again on every change of the text. */
public class MemberSearchTextWatcher implements TextWatcher
{
	final TroopMemberListActivity activity;

	/** The second argument is not used. */
	public MemberSearchTextWatcher(TroopMemberListActivity activity, Object unused)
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
		String query = s.toString();
		activity.lastQuery_ = query;
		activity.searchMembers(query);
	}
}
