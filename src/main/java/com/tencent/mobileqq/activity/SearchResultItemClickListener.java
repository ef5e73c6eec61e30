package com.tencent.mobileqq.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.tencent.mobileqq.data.FriendDetail;

/** A member tapped in SelectMemberActivity's search results: chosen (or taken out), and the search closes. */
public class SearchResultItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectMemberActivity activity;
	final InputMethodManager imm;

	public SearchResultItemClickListener(SelectMemberActivity activity, InputMethodManager imm)
	{
		this.activity = activity;
		this.imm = imm;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Object item = parent.getItemAtPosition(position);
		if (item instanceof FriendDetail) {
			TroopMemberItemClickListener.toggle(activity, (FriendDetail) item);
			activity.hideSearch();
		}
	}
}
