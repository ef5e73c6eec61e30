package com.tencent.mobileqq.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** What is typed in AddTroopMemberActivity's search panel filters the friends shown under it. */
public class SearchTextWatcher implements TextWatcher {
	final AddTroopMemberActivity activity;

	public SearchTextWatcher(AddTroopMemberActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.filterFriends(s.toString());
	}
}
